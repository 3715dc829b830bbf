/*
 * Finds the nearest enclosing host by checking the fragment itself first and then walking up its
 * parentFragment chain. Each lookup returns null when no fragment in the chain implements the
 * wanted interface.
 */
package io.melsator.sdk.base

import androidx.fragment.app.Fragment

import io.melsator.sdk.SLRAppHost

internal fun Fragment.findSdkHost(): SdkHost? {
    if (this is SdkHost) return this
    var f = parentFragment
    while (f != null) {
        if (f is SdkHost) return f
        f = f.parentFragment
    }
    return null
}

fun Fragment.findInnerOverlayHost(): InnerOverlayHost? {
    if (this is InnerOverlayHost) return this
    var f = parentFragment
    while (f != null) {
        if (f is InnerOverlayHost) return f
        f = f.parentFragment
    }
    return null
}

/**
 * Any SdkHost found must also implement SLRAppHost, or the cast throws ClassCastException.
 */
fun Fragment.slFindSdkHost(): SLRAppHost? {
    (this as? SdkHost)?.let { return it as SLRAppHost }

    var f = parentFragment
    while (f != null) {
        if (f is SdkHost) return f as SLRAppHost
        f = f.parentFragment
    }
    return null
}
