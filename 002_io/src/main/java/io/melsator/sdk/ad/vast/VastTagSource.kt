/*
 * Pairs a VAST tag URL with its provider. Each subclass fixes its own provider, so the provider
 * always matches the subclass that resolveTagSource picked.
 */
package io.melsator.sdk.ad.vast

public sealed class VastTagSource {
    
    public abstract val url: String
    public abstract val provider: VastProvider


    public data class GoogleAdManager(override val url: String) : VastTagSource() {
        override val provider: VastProvider = VastProvider.GOOGLE_AD_MANAGER
    }

    public data class Generic(override val url: String) : VastTagSource() {
        override val provider: VastProvider = VastProvider.GENERIC
    }
}
