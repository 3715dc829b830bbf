/*
 * The host's part, and no more: start the SDK with the host's key, register the plug-ins, sign
 * the user in anonymously (also when a screen of the SDK asks the host to, its auth handler), put
 * the SDK's main screen (MelsaTorFragment, tagged "MelsaTorFragment") into the activity, set a few
 * of its options, and hand SDK links the activity receives to it.
 */
package io.melsator.example

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.MelsaTor.withMelsaTorUI
import io.melsator.sdk.SLRAuthRequestHandler
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.googlepal.MelsaTorGooglePal
import io.melsator.sdk.main.MelsaTorFragment
import io.melsator.sdk.media3.MelsaTorMedia3Player
import io.melsator.sdk.prebid.MelsaTorPrebid
import io.melsator.sdk.publicchat.MelsaTorPublicChatFeature
import io.melsator.sdk.watchparty.MelsaTorWatchParty
import kotlinx.coroutines.launch

class ExampleHostActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The manifest's theme too; set here as well because Robolectric reads the manifest
        // compiled into the SDK's resources (which has no host application entry).
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        super.onCreate(savedInstanceState)

        // The SDK's screens that need a signed-in user ("Sign in") ask the host, which signs its user in.
        MelsaTor.setAuthHandler(object : SLRAuthRequestHandler {
            override fun onAuthRequired(activity: FragmentActivity, inviteData: SLRInviteData?) {
                activity.lifecycleScope.launch { MelsaTor.useAnonymousAuth() }
            }
        })
        MelsaTor.initializeApp(applicationContext, SDK_KEY)
        MelsaTorWatchParty.initSdk(applicationContext)
        MelsaTorGooglePal.initSdk(applicationContext)
        MelsaTorMedia3Player.initSdk(applicationContext)
        MelsaTor.setFeature(MelsaTorPublicChatFeature)
        MelsaTorPrebid.initSdk { vast -> Log.i("ExampleHost", "Prebid winning bid's VAST: ${vast.take(80)}") }

        val container = FragmentContainerView(this).apply { id = View.generateViewId() }
        setContentView(
            container,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, MelsaTorFragment(), MELSATOR_FRAGMENT_TAG)
                .commitNow()
        }

        withMelsaTorUI {
            isLaunchButtonEnabled = true
            isWhoIsWatchingViewEnabled = true
            isTooltipsEnabled = false
        }

        lifecycleScope.launch {
            if (!MelsaTor.isUserAuthorized()) MelsaTor.useAnonymousAuth()
        }

        MelsaTor.handleDeepLink(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        MelsaTor.handleDeepLink(intent, this)
    }

    private companion object {
        const val MELSATOR_FRAGMENT_TAG = "MelsaTorFragment"
        /** The SDK key the host was given; the stand-in backend accepts any non-empty key. */
        const val SDK_KEY = "example-host"
    }
}
