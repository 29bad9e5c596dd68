/*
 * Path suffixes appended after the package name in deep link URIs.
 */
package io.melsator.sdk.deeplink

internal enum class DeepLinkRoute(val value: String) {
    MAIN("/main"),
    MANAGED("/managed"),
    INVITE("/invite")
}
