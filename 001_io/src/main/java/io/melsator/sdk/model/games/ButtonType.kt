/*
 * Serializable set of button kinds, where kotlinx.serialization encodes each constant by its name.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
enum class ButtonType {
    UNSET,
    BASIC,
    ADD_TO_WALLET,
    RETURN_TO_VIDEO,
    NO_BUTTON,
    SEND_TO_USER
}
