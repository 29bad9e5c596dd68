package io.melsator.common.utils

import android.net.Uri
import androidx.navigation.NavOptions
import io.melsator.sdk.R

object NavigationUtils {
    // Drops a trailing "/" from the link
    private fun cleanUri(uriString: String): String {
        return uriString.removeSuffix("/")
    }

    fun buildChatDeepLink(chatId: String?): Uri {
        return Uri.parse(cleanUri("melsator://chats/${chatId.orEmpty()}"))
    }

    fun buildManagedChatDeepLink(chatId: String): Uri {
        return Uri.parse(cleanUri("melsator://managedChats/${chatId}"))
    }

    fun buildWatchPartyDeepLink(topicId: String?): Uri {
        return Uri.parse(cleanUri("melsator://calls/${topicId.orEmpty()}"))
    }

    fun isWatchPartyDeepLink(uri: Uri): Boolean {
        return uri.toString().startsWith("melsator://calls/")
    }

    fun isInviteDeepLink(uri: Uri): Boolean {
        return uri.toString() == "melsator://invite"
    }

    fun isGamificationDeepLink(uri: Uri): Boolean {
        return uri.toString() == "melsator://gamification"
    }

    fun buildInviteDeepLink(): Uri {
        return Uri.parse("melsator://invite")
    }

    fun buildStatisticsDeepLink(): Uri {
        return Uri.parse(cleanUri("melsator://statistics"))
    }

    fun buildGamificationDeepLink(): Uri {
        return Uri.parse(cleanUri("melsator://gamification"))
    }

    fun isChatDeepLink(uri: Uri): Boolean {
        // The check is case-sensitive, so "managedChats/" does not match here, since it contains
        // "Chats/" with a capital C.
        return uri.toString().contains("chats/")
    }

    fun isManagedChatDeepLink(uri: Uri): Boolean {
        return uri.toString().contains("managedChats/")
    }

    fun isStatisticsDeepLink(uri: Uri): Boolean {
        // Matches when the word appears anywhere in the link text.
        return uri.toString().contains("statistics")
    }

    /**
     * The pop animations run the slide in reverse. A Builder is returned so callers can add more
     * options before build().
     */
    fun defaultNavOptionsBuilder(): NavOptions.Builder =
            NavOptions.Builder()
                    .setEnterAnim(R.anim.slr_slide_from_right)
                    .setExitAnim(R.anim.slr_slide_to_left)
                    .setPopEnterAnim(R.anim.slr_slide_from_left)
                    .setPopExitAnim(R.anim.slr_slide_to_right)

    fun fadeNavOptionsBuilder(): NavOptions.Builder =
            NavOptions.Builder()
                    .setEnterAnim(R.anim.slr_fade_in)
                    .setExitAnim(R.anim.slr_fade_out)
                    .setPopEnterAnim(R.anim.slr_fade_in)
                    .setPopExitAnim(R.anim.slr_fade_out)
}

private const val DEEP_LINK_SCHEME_PREFIX = "melsator://"
private const val DEEP_LINK_CHATS = "chats/"
private const val DEEP_LINK_MANAGED_CHATS = "managedChats/"
private const val DEEP_LINK_CALLS = "calls/"
private const val DEEP_LINK_INVITE = "invite"
private const val DEEP_LINK_STATISTICS = "statistics"
private const val DEEP_LINK_GAMIFICATION = "gamification"

fun NavOptions.Builder.resetAnim(): NavOptions.Builder {
  // -1 is the NavOptions value for no animation resource, so this clears all four transitions.
  setEnterAnim(-1)
  setExitAnim(-1)
  setPopEnterAnim(-1)
  setPopExitAnim(-1)
  return this
}
