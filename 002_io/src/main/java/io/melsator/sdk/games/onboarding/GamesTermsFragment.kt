/*
 * The games' terms and conditions (fragmentPredictionsOnboardingTerms), opened from the rules page
 * of the games onboarding: the terms text of the games settings' invite card, scrollable, with its
 * web addresses as links. Back or close returns to the onboarding.
 */
package io.melsator.sdk.games.onboarding

import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import io.melsator.common.extensions.dp
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.repository.games.GamesRepo

class GamesTermsFragment : OverlayFragment(0) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val text = TextView(context).apply {
            setPadding(16f.dp, 16f.dp, 16f.dp, 16f.dp)
            autoLinkMask = Linkify.WEB_URLS
            linksClickable = true
        }
        return ScrollView(context).apply {
            addView(text, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val text = (view as ScrollView).getChildAt(0) as TextView
        collectWhenStarted(getKoin().get<GamesRepo>().gamesSettings) { settings ->
            text.text = settings?.onboarding?.inviteCard?.termsText.orEmpty()
        }
    }
}
