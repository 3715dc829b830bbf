package io.melsator.sdk.main.promotion

// Collects the setup result without acting on it.
internal class BasePromotionOverlayIgnoreSetupResult {
    /**
     * The body is empty, so success and failure are both dropped.
     */
    operator fun invoke(result: Result<Unit>) { }
}
