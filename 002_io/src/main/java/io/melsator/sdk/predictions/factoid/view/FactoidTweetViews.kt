/*
 * Builds styled account text for tweet views. The verified name appends a badge image after the
 * name. The handle form ensures a leading @ and may add a relative time.
 */
package io.melsator.sdk.predictions.factoid.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import io.melsator.common.utils.DateUtil
import io.melsator.sdk.R
import io.melsator.sdk.twitter.view.internal.format.TweetDateUtils
import java.util.Date

internal fun getTweetAccountVerifiedName(context: Context, name: String, iconSize: Int): CharSequence {
    // Two spaces are appended; the span replaces only the last one, so the first keeps a gap
    // before the badge.
    val spannableString = SpannableStringBuilder("$name  ")
    val verifiedDrawable = ContextCompat.getDrawable(context, R.drawable.slr_ic_twitter_verified)
    verifiedDrawable?.setBounds(0, 0, iconSize, iconSize)
    // If the drawable is missing, the name is returned with its trailing spaces and no badge.
    verifiedDrawable?.let {
        spannableString.setSpan(
            ImageSpan(it, ImageSpan.ALIGN_BASELINE),
            spannableString.length - 1,
            spannableString.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
    return spannableString
}

internal fun getTweetAccountWithTimestamp(context: Context, account: String, date: Date?): CharSequence {
    val accountBuilder = SpannableStringBuilder(account)
    // An account "news" becomes "@news", while "@news" is kept unchanged.
    if (!accountBuilder.startsWith("@")) {
        accountBuilder.insert(0, "@")
    }
    // The date is formatted to the tweet API string and checked before parsing; an invalid date
    // adds no time suffix.
    if (date != null && TweetDateUtils.isValidTimestamp(DateUtil.fromDateToTwitterString(date))) {
        val apiTime = TweetDateUtils.apiTimeToLong(DateUtil.fromDateToTwitterString(date))
        // Relative time is measured against the current clock, so the text changes between calls.
        accountBuilder.append(" ･ " + TweetDateUtils.getRelativeTimeString(context.resources, System.currentTimeMillis(), apiTime))
    }
    return accountBuilder
}
