/*
 * Picks the VAST tag URL to load and labels it as Google Ad Manager or generic. resolveTagSource
 * uses the raw URL only when it classifies as generic. Otherwise it falls back to the base URL and
 * classifies that. classify lets a GOOGLE or NON_GOOGLE hint decide on its own and inspects the
 * URL only when the hint is UNSET.
 */
package io.melsator.sdk.ad.vast

public enum class VastProvider {
    GOOGLE_AD_MANAGER, GENERIC;

    public companion object {
        public fun resolveTagSource(baseUrl: String?, rawUrl: String?, hint: AdManagerHint): VastTagSource? {

            val vastUrl = rawUrl?.takeIf { it.isNotBlank() }
            // A raw URL classed as Google Ad Manager is passed over, so with hint GOOGLE the base
            // URL is used, and a blank base URL gives null.
            if (vastUrl != null && classify(vastUrl, hint) == VastProvider.GENERIC) {
                return VastTagSource.Generic(vastUrl)
            }

            val videoUrl = baseUrl?.takeIf { it.isNotBlank() } ?: return null
            return when (classify(videoUrl, hint)) {
                VastProvider.GOOGLE_AD_MANAGER -> VastTagSource.GoogleAdManager(videoUrl)
                VastProvider.GENERIC -> VastTagSource.Generic(videoUrl)
            }
        }

        public fun classify(url: String, hint: AdManagerHint): VastProvider {
            return when (hint) {
                AdManagerHint.NON_GOOGLE -> VastProvider.GENERIC
                AdManagerHint.GOOGLE -> VastProvider.GOOGLE_AD_MANAGER
                AdManagerHint.UNSET -> if (isGoogleAdManagerUrl(url)) VastProvider.GOOGLE_AD_MANAGER else VastProvider.GENERIC
            }
        }

        // Google Ad Manager tags are served from doubleclick.net or carry a gdfp_req query parameter.
        public fun isGoogleAdManagerUrl(url: String): Boolean {

            // If there is no scheme, substringAfter returns the whole string, so host parsing
            // starts at the front.
            val afterScheme = url.substringAfter("://")
            val host =
                afterScheme
                    .substringBefore('/')
                    .substringBefore('?')
                    .substringBefore('#')
                    .substringAfterLast('@')
                    .substringBefore(':')
                    .lowercase()
            // Matches the exact domain or any subdomain, e.g. pubads.g.doubleclick.net, but not
            // notdoubleclick.net.
            if (host == "doubleclick.net" || host.endsWith(".doubleclick.net")) return true

            val queryStart = afterScheme.indexOf('?')
            if (queryStart < 0) return false
            val queryEnd = afterScheme.indexOf('#', queryStart).let { if (it < 0) afterScheme.length else it }
            val query = afterScheme.substring(queryStart + 1, queryEnd)
            val pairs = query.split('&')
            // Names compare case-insensitively, so GDFP_REQ=1 matches, and a bare gdfp_req with no
            // '=' also counts.
            if (pairs.any { it.substringBefore('=').lowercase() == "gdfp_req" }) return true
            return false
        }
    }
}
