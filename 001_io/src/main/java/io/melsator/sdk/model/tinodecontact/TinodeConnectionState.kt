/*
 * Lists three connection states, declared in the order not connected, connecting, connected.
 */
package io.melsator.sdk.model.tinodecontact

enum class TinodeConnectionState {
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED,
}
