/*
 * Enumerates overlay kinds, with Unrecognized first and thus at ordinal zero.
 */
package io.melsator.sdk.model.sdksettings

enum class SdkOverlayType {
    Unrecognized,
    Messaging,
    Statistics,
    Betting,
    Twitter,
    Merchandise,
    Contests,
    VoiceChat,
    Tickets,
    WhosWatching,
    Profile,
    Games,
    PublicChat,
}
