/*
 * Lists three invite kinds: watch party, chat and default.
 */
package io.melsator.sdk.invite

enum class InviteType {
    WATCH_PARTY, CHAT, DEFAULT
}
