package io.melsator.sdk.model.analytics

/**
 * Screen orientation recorded with analytics: portrait, landscape, or UNSET.
 */
enum class ScreenOrientation {
  UNSET, PORTRAIT, LANDSCAPE
}
