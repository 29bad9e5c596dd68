package io.melsator.common.utils

import androidx.navigation.NavOptions

private const val DEEP_LINK_SCHEME_PREFIX = "melsator://"
private const val DEEP_LINK_CHATS = "chats/"
private const val DEEP_LINK_MANAGED_CHATS = "managedChats/"
private const val DEEP_LINK_CALLS = "calls/"
private const val DEEP_LINK_INVITE = "invite"
private const val DEEP_LINK_STATISTICS = "statistics"
private const val DEEP_LINK_GAMIFICATION = "gamification"

/**
 * A value of -1 tells NavOptions to play no animation, so all four transitions, including pop
 * transitions, become instant.
 */
fun NavOptions.Builder.resetAnim(): NavOptions.Builder {
  setEnterAnim(-1)
  setExitAnim(-1)
  setPopEnterAnim(-1)
  setPopExitAnim(-1)
  return this
}
