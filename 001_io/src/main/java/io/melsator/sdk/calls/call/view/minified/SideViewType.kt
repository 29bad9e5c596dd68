/*
 * Enumerates two side view kinds: SPONSOR_LOGO and CHAT_BTN.
 */
package io.melsator.sdk.calls.call.view.minified

internal enum class SideViewType {
    SPONSOR_LOGO,
    CHAT_BTN,
}
