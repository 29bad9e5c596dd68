/*
 * Shorthand checks for whether an overlay landscape mode equals START or LBAR.
 */
package io.melsator.sdk.main

import io.melsator.sdk.SLRAppHost

fun SLRAppHost.OverlayLandscapeMode.isStart() = this == SLRAppHost.OverlayLandscapeMode.START
fun SLRAppHost.OverlayLandscapeMode.isLBar() = this == SLRAppHost.OverlayLandscapeMode.LBAR
