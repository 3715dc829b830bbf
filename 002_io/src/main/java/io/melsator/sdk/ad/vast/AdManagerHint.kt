package io.melsator.sdk.ad.vast

/**
 * Caller-controlled hint about which ad manager is serving the creative.
 * This is a STRONG signal - unless UNSET, it overrides URL-based classification.
 */
public enum class AdManagerHint { GOOGLE, NON_GOOGLE, UNSET }
