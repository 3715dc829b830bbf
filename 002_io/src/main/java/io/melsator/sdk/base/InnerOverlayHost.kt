package io.melsator.sdk.base

/**
 * Marks a fragment that hosts an overlay of its own inside the SDK overlay;
 * Fragment.findInnerOverlayHost returns the nearest one in the fragment's parent chain.
 */
interface InnerOverlayHost
