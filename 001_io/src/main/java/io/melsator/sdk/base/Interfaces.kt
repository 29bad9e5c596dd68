/*
 * Walk up the parent fragment chain, starting with the receiver itself, to the nearest fragment
 * implementing SdkHost or InnerOverlayHost; they return null once a fragment without a parent is
 * reached.
 */
package io.melsator.sdk.base

import androidx.fragment.app.Fragment

internal fun Fragment.findSdkHost(): SdkHost? {
    return when {
        this is SdkHost -> this
        parentFragment?.let { it as? SdkHost } != null -> parentFragment as SdkHost
        else -> parentFragment?.findSdkHost()
    }
}

internal fun Fragment.findInnerOverlayHost(): InnerOverlayHost? {
    return when {
        this is InnerOverlayHost -> this
        parentFragment?.let { it as? InnerOverlayHost } != null -> parentFragment as InnerOverlayHost
        else -> parentFragment?.findInnerOverlayHost()
    }
}
