/*
 * Enum with two values, WHO_IS_WATCHING and CHAT, naming where an invite-contacts action comes
 * from.
 */
package io.melsator.sdk.model.contact

enum class InviteContactsFrom {
    WHO_IS_WATCHING, CHAT
}
