/*
 * Four reconnect origins, stored optionally in Status.Loading alongside its isCreating flag.
 */
package io.melsator.sdk.calls.call

internal enum class ReconnectSource {
    SDK, VIDEO_CALL, NETWORK, TINODE
}
