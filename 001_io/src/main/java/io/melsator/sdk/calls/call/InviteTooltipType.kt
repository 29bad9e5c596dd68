/*
 * Lists the two invite tooltip variants, WpIsUnlocked and InvitesSent.
 */
package io.melsator.sdk.calls.call

internal enum class InviteTooltipType {
    WpIsUnlocked, InvitesSent
}
