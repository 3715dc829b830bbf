package io.melsator.sdk.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.SLRDeepLink.Payload

object MelsaTorDeeplinkHandler {

    private const val DEEP_LINK_NAV_GRAPH_DATA = "deep_link_graph_data"
    private const val DEEP_LINK_PAYLOAD_DATA = "deep_link_payload_data"

    /**
     * A fragment under this tag must be an SLRAppHost or the cast throws; no
     * fragment at all gives null.
     */
    private fun findHostFragment(activity: AppCompatActivity): SLRAppHost? {
        return activity.supportFragmentManager.findFragmentByTag("MelsaTorFragment") as SLRAppHost?
    }

    private fun getDeepLinkUri(intent: Intent): Uri? {
        return intent.getParcelableExtra(DEEP_LINK_NAV_GRAPH_DATA)
    }

    private fun getDeepLinkPayloadData(intent: Intent): Payload? {
        return intent.getSerializableExtra(DEEP_LINK_PAYLOAD_DATA) as Payload?
    }

    fun handleDeepLinkIntent(intent: Intent, activity: AppCompatActivity): Boolean {
        fun process(): Boolean {
            val host = findHostFragment(activity)
            if (host != null) {
                // Without the destination extra nothing opens.
                getDeepLinkUri(intent)?.let {
                    host.handleDeepLink(SLRDeepLink(it, getDeepLinkPayloadData(intent)))
                }
                // Clearing data makes a later call with the same intent return false, so one link
                // is not processed twice.
                intent.data = null
                return true
            } else {
                throw IllegalStateException("MelsaTorFragment or MelsaTorLiteFragment are not found! Please add android:tag=\"MelsaTorFragment\" to your FragmentContainerView")
            }
        }

        // Only intents with the melsator scheme are processed; without a host fragment this
        // throws rather than returning false.
        return if (intent.data?.scheme == "melsator") {
            process()
        } else if (intent.data != null) {
            false
        } else {
            return false
        }
    }

    internal fun buildDeepLinkIntent(
        context: Context,
        destinationUri: Uri?,
        payload: Payload?
    ): Intent {
        // The melsator data Uri is what makes handleDeepLinkIntent accept this intent.
        return Intent(
            Intent.ACTION_VIEW,
            Uri.parse("melsator://" + context.packageName)
        ).apply {
            putExtra(DEEP_LINK_NAV_GRAPH_DATA, destinationUri)
            putExtra(DEEP_LINK_PAYLOAD_DATA, payload)
        }
    }
}
