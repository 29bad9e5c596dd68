/*
 * Extension helpers for SDK fragments: they resolve a theme attribute to a resource id, give a
 * coroutine scope bound to the fragment's view lifecycle, and map any fragment to the style it
 * should be themed with. The style mapping reads the optional overrides held in SLRTheme and falls
 * back to the SDK's own style for each group of screens. Callers such as the base bottom sheet
 * dialog fragment wrap their context with the result, so the choice affects every view they
 * inflate.
 */
package io.melsator.sdk.base

import android.util.TypedValue

import androidx.annotation.AttrRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRTheme
import io.melsator.sdk.auth.AuthRequiredFragment
import io.melsator.sdk.calls.call.WatchPartyFragment
import io.melsator.sdk.calls.details.WatchPartyDetailsFragment
import io.melsator.sdk.calls.invite.WatchPartyInviteFragment
import io.melsator.sdk.calls.recent.WatchPartyRecentFragment
import io.melsator.sdk.games.factoid.FactoidFragment
import io.melsator.sdk.games.factoid.FactoidTweetFragment
import io.melsator.sdk.games.invite.GamesInviteFragment
import io.melsator.sdk.games.leaderboard.LeaderboardFragment
import io.melsator.sdk.games.leaderboard.LeaderboardFriendsFragment
import io.melsator.sdk.games.leaderboard.LeaderboardHomeFragment
import io.melsator.sdk.games.onboarding.GamesOnboardingFragment
import io.melsator.sdk.games.onboarding.GamesTermsFragment
import io.melsator.sdk.games.question.QuestionFragment
import io.melsator.sdk.invite.InviteFragment
import io.melsator.sdk.invite.MelsaTorInviteFragment
import io.melsator.sdk.main.MelsaTorFragment
import io.melsator.sdk.messaging.chat.ChatFragment
import io.melsator.sdk.messaging.chat.ManagedChatFragment
import io.melsator.sdk.messaging.chat.details.ChatDetailsFragment
import io.melsator.sdk.messaging.chat.participants.ChatParticipantFragment
import io.melsator.sdk.messaging.chat.participants.ManagedChatParticipantsFragment
import io.melsator.sdk.messaging.chats.ChatsFragment
import io.melsator.sdk.messaging.invite.ChatInviteGroupFragment
import io.melsator.sdk.messaging.sendmessage.ChatSendMessageFragment
import io.melsator.sdk.profile.settings.ProfileAlertsFragment
import io.melsator.sdk.profile.settings.ProfileFriendsFragment
import io.melsator.sdk.profile.settings.ProfileMessagesFragment
import io.melsator.sdk.profile.settings.ProfileSoundsFragment
import io.melsator.sdk.profile.settings.ProfileStatusFragment
import io.melsator.sdk.publicchat.PublicChatFragment
import io.melsator.sdk.statistics.StatisticsFragment
import io.melsator.sdk.statistics.football.FootballSummaryFragment
import io.melsator.sdk.statistics.golf.GolfSummaryFragment
import io.melsator.sdk.web.WebFragment

/**
 * Resolves attr against the theme with reference following on, so an attribute that points at
 * another attribute ends at the final resource id; if the attribute is absent, the fresh
 * TypedValue keeps its default resourceId of 0, and that 0 is returned.
 */
internal fun SLRBaseFragment.resoleAttributeResId(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.resourceId
}

/**
 * Coroutines launched here are cancelled when the fragment's view is destroyed, not only when the
 * fragment is; reading it while no view exists throws, as viewLifecycleOwner does.
 */
internal val SLRBaseFragment.uiScope: LifecycleCoroutineScope
    get() = viewLifecycleOwner.lifecycleScope

/**
 * Returns a style resource id: each branch groups the screens of one feature and uses the caller's
 * override for that feature when it is non-null, otherwise the SDK default style. Branches are
 * tested top to bottom, and is-checks also match subclasses.
 */
fun SLRTheme.get(fragment: Fragment) =
    also { SLRLog.d("MelsaTorUI.CustomTheme", "Fragment ${fragment::class.simpleName}")}.let {
        // For example, a ChatsFragment with chatTheme left null yields
        // R.style.MelsaTorSDK_ChatTheme, while a custom chatTheme value is returned as is.
        when {
            fragment is ProfileAlertsFragment || fragment is ProfileFriendsFragment
                    || fragment is ProfileMessagesFragment
                    || fragment is ProfileSoundsFragment
                    || fragment is ProfileStatusFragment -> profileTheme ?: R.style.MelsaTorSDK_ProfileTheme
            fragment is WebFragment
                    || fragment is AuthRequiredFragment
                    || fragment is MelsaTorFragment -> mainTheme ?: R.style.MelsaTorSDK_MainTheme
            fragment is WatchPartyRecentFragment
                    || fragment is WatchPartyDetailsFragment
                    || fragment is WatchPartyInviteFragment
                    || fragment is WatchPartyFragment -> watchPartyTheme ?: R.style.MelsaTorSDK_WatchPartyTheme
            fragment is InviteFragment
                    || fragment is MelsaTorInviteFragment -> inviteTheme ?: R.style.MelsaTorSDK_InviteTheme
            fragment is FactoidFragment
                    || fragment is FactoidTweetFragment
                    || fragment is QuestionFragment
                    || fragment is LeaderboardHomeFragment
                    || fragment is LeaderboardFriendsFragment
                    || fragment is LeaderboardFragment
                    || fragment is GamesInviteFragment
                    || fragment is GamesTermsFragment
                    || fragment is GamesOnboardingFragment -> gamesTheme ?: R.style.MelsaTorSDK_GamesTheme
            fragment is GolfSummaryFragment
                    || fragment is FootballSummaryFragment
                    || fragment is StatisticsFragment -> statisticsTheme ?: R.style.MelsaTorSDK_StatisticsTheme
            fragment is ManagedChatFragment
                    || fragment is ManagedChatParticipantsFragment
                    || fragment is ChatFragment
                    || fragment is ChatsFragment
                    || fragment is ChatSendMessageFragment
                    || fragment is ChatDetailsFragment
                    || fragment is ChatParticipantFragment
                    || fragment is ChatInviteGroupFragment -> chatTheme ?: R.style.MelsaTorSDK_ChatTheme
            // Any fragment not named in these branches, including host app fragments, falls
            // through to baseTheme or the SDK app theme.
            fragment is PublicChatFragment -> publicChatTheme ?: R.style.MelsaTorSDK_PublicChat
            else -> baseTheme ?: R.style.MelsaTorSDK_AppTheme
        }
    }
