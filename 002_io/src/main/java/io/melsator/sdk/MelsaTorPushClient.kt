package io.melsator.sdk

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import io.melsator.sdk.main.MelsaTorFragment

object MelsaTorPushClient {

    /**
     * Used to pass Deep Link data to the SDK via the Intent of the host context.
     * Needed to propagate notification data via Intent, so the SDK can resolve the deep link.
     * For usage examples search for `MelsaTorPushClient.buildDeepLinkIntent`.
     */
    const val DEEP_LINK_NAV_GRAPH_DATA = "deep_link_graph_data"

    // ----------------------------------------------------------------------------
    //  PUBLIC API
    // ----------------------------------------------------------------------------

    /**
     * Forwards the device FCM token to [MelsaTor].
     */
    fun uploadDeviceFCMToken(token: String) {
        MelsaTor.uploadDeviceFCMToken(token)
    }

    /**
     *  Handles an incoming push notification by passing its data to [MelsaTor].
     *
     * @return true if the notification is handled by the MelsaTor SDK.
     */
    fun handleMelsaTorPush(data: Map<String, String>): Boolean {
        return MelsaTor.handlePush(data)
    }

    /**
     * Launches a deep link, if found in the intent data.
     *
     * For integration details and examples search for [MelsaTorPushClient.buildDeepLinkIntent].
     *
     * @return true if deep link is triggered, false otherwise.
     * @throws IllegalStateException if the intent uses the melsator scheme but no
     * MelsaTorFragment is tagged in the activity.
     */
    fun handleDeepLinkIntent(intent: Intent, activity: AppCompatActivity): Boolean {
        // An intent with no data URI, or a URI without a scheme, is not a deep link and returns
        // false before the fragment lookup.
        val scheme = intent.data?.scheme ?: return false

        // Only the "melsator" scheme written by buildDeepLinkIntent is handled here; any other
        // scheme is left to the host and yields false.
        if ("melsator" == scheme) {
            val fragment = findHostFragment(activity)

            // A melsator intent without the tagged fragment throws instead of returning false,
            // so a missing tag surfaces as a crash rather than a silently ignored link.
            check(fragment != null) {
                "MelsaTorFragment not found! Please add android:tag=\"MelsaTorFragment\" to your FragmentContainerView"
            }

            // The destination is read from the extra, not from intent.data; without the extra
            // nothing opens.
            getDeepLinkUri(intent)?.let { fragment.handleDeepLink(SLRDeepLink(it)) }
            return true
        }

        return false
    }

    // ----------------------------------------------------------------------------
    //  INTERNAL / PRIVATE
    // ----------------------------------------------------------------------------
    private fun findHostFragment(activity: AppCompatActivity): MelsaTorFragment? {
        // A fragment found under this tag but of another type makes the cast throw
        // ClassCastException.
        return activity.supportFragmentManager.findFragmentByTag("MelsaTorFragment") as MelsaTorFragment?
    }

    private fun getDeepLinkUri(intent: Intent): Uri? {
        return intent.getParcelableExtra(DEEP_LINK_NAV_GRAPH_DATA)
    }

    /**
     * Builds a VIEW intent with a "melsator://packageName" URI that carries
     * the destination URI as the [DEEP_LINK_NAV_GRAPH_DATA] extra.
     */
    internal fun buildDeepLinkIntent(context: Context, destinationUri: Uri?): Intent {
        return Intent(
            Intent.ACTION_VIEW,
            Uri.parse("melsator://${context.packageName}")
        ).also {
            it.putExtra(DEEP_LINK_NAV_GRAPH_DATA, destinationUri)
        }
    }
}
