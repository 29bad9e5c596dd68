/*
 * Sealed call state: Init, Loading with creating and reconnect details, or Live.
 */
package io.melsator.sdk.calls.call

internal sealed class Status {

    internal object Init  : Status()

    internal data class Loading(val isCreating: Boolean, val reconnectSource: ReconnectSource?) : Status()

    internal object Live  : Status()

}
