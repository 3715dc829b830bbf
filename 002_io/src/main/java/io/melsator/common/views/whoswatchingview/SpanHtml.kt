package io.melsator.common.views.whoswatchingview

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * The text with its HTML markup (bold names and the like) applied.
 */
internal fun spanHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
