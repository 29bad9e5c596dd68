/*
 * Kinds of info notice, matching each Model.InfoNote constant by name.
 */
package io.melsator.sdk.model.messaging

enum class InfoWhat() {
    READ,
    RECV,
    KP,
    BYPASS,
    REACTION,
    UNRECOGNIZED,
    X1,
    CALL
}
