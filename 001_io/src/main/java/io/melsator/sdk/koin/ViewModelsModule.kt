/*
 * Registers the ViewModels listed here with Koin so callers get them through Koin's view-model
 * lookup instead of constructing them. Each entry hands Koin a constructor reference. When a
 * ViewModel is first requested for an owner, Koin builds it by resolving each constructor
 * parameter from the definitions loaded in its graph. The owner's ViewModelStore then keeps that
 * instance for later requests. This module must be loaded into the running Koin application before
 * any of these ViewModels is requested, and every parameter type they need must be declared in a
 * loaded module.
 */
package io.melsator.sdk.koin

import io.melsator.auth.ui.content.AuthPhoneViewModel
import io.melsator.auth.ui.content.AuthProfileViewModel
import io.melsator.common.mvi.DefaultViewModel
import io.melsator.sdk.auth.UserNameViewModel
import io.melsator.sdk.calls.call.WatchPartyViewModel
import io.melsator.sdk.calls.details.WatchPartyDetailsViewModel
import io.melsator.sdk.calls.ended.EndedWatchPartyViewModel
import io.melsator.sdk.calls.invite.WatchPartyInviteViewModel
import io.melsator.sdk.calls.recent.WatchPartyRecentViewModel
import io.melsator.sdk.games.factoid.FactoidTweetViewModel
import io.melsator.sdk.games.factoid.FactoidViewModel
import io.melsator.sdk.games.invite.GamesInviteViewModel
import io.melsator.sdk.games.leaderboard.LeaderboardViewModel
import io.melsator.sdk.games.onboarding.GamesOnboardingViewModel
import io.melsator.sdk.games.onboarding.GamesTermsViewModel
import io.melsator.sdk.games.question.QuestionViewModel
import io.melsator.sdk.invite.InviteViewModel
import io.melsator.sdk.invitecontacts.InviteContactsViewModel
import io.melsator.sdk.main.MelsaTorViewModel
import io.melsator.sdk.main.promotion.PromotionsViewModel
import io.melsator.sdk.messaging.chat.ChatViewModel
import io.melsator.sdk.messaging.chat.ManagedChatViewModel
import io.melsator.sdk.messaging.chat.details.ChatDetailsViewModel
import io.melsator.sdk.messaging.chat.participants.ChatParticipantViewModel
import io.melsator.sdk.messaging.chat.participants.ChatParticipantsViewModel
import io.melsator.sdk.messaging.chat.participants.ManagedChatParticipantsViewModel
import io.melsator.sdk.messaging.chats.ChatsViewModel
import io.melsator.sdk.messaging.invite.ChatInviteGroupViewModel
import io.melsator.sdk.messaging.sendmessage.ChatSendMessageViewModel
import io.melsator.sdk.odds.OddsGameViewModel
import io.melsator.sdk.odds.OddsViewModel
import io.melsator.sdk.overlay.InnerOverlayHostViewModel
import io.melsator.sdk.profile.ProfileViewModel
import io.melsator.sdk.profile.settings.ProfileSettingsViewModel
import io.melsator.sdk.publicchat.PublicChatViewModel
import io.melsator.sdk.publicchat.PublicChatsViewModel
import io.melsator.sdk.statistics.StatisticsViewModel
import io.melsator.sdk.statistics.baseball.BaseballStatisticsViewModel
import io.melsator.sdk.statistics.basketball.BasketballStatisticsViewModel
import io.melsator.sdk.statistics.golf.GolfStatisticsViewModel
import io.melsator.sdk.statistics.hockey.HockeyStatisticsViewModel
import io.melsator.sdk.statistics.soccer.SoccerStatisticsViewModel
import io.melsator.sdk.twitter.TwitterViewModel
import io.melsator.sdk.twitter.view.internal.media.TweetPlayerViewModel
import io.melsator.sdk.web.WebViewModel
import io.melsator.sdk.whoswatching.WhosWatchingViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

/**
 * Internal visibility means only code in this Kotlin module can reference the value to load it.
 * Definitions are resolved lazily at request time, so the order of the entries below has no effect
 * on how or when anything is constructed.
 */
internal val viewModelsModule = module {
    // A ViewModel whose constructor has a parameter Koin cannot resolve fails when it is first
    // requested, not when the module loads. Each constructor reference must also point to a single
    // constructor for the call to compile.
    viewModelOf(::TwitterViewModel)
    viewModelOf(::UserNameViewModel)
    viewModelOf(::FactoidViewModel)
    viewModelOf(::FactoidTweetViewModel)
    viewModelOf(::TweetPlayerViewModel)
    viewModelOf(::ProfileViewModel)
    viewModelOf(::MelsaTorViewModel)
    viewModelOf(::InviteContactsViewModel)
    viewModelOf(::ProfileSettingsViewModel)
    viewModelOf(::WhosWatchingViewModel)
    viewModelOf(::StatisticsViewModel)
    // The sport-specific statistics ViewModels are separate definitions, each keyed by its own
    // class. Requesting StatisticsViewModel never yields one of them, and requesting one of them
    // never yields another.
    viewModelOf(::BasketballStatisticsViewModel)
    viewModelOf(::BaseballStatisticsViewModel)
    viewModelOf(::HockeyStatisticsViewModel)
    viewModelOf(::ChatsViewModel)
    viewModelOf(::ChatViewModel)
    viewModelOf(::ManagedChatViewModel)
    viewModelOf(::ManagedChatParticipantsViewModel)
    viewModelOf(::ChatDetailsViewModel)
    viewModelOf(::ChatParticipantsViewModel)
    viewModelOf(::ChatParticipantViewModel)
    viewModelOf(::ChatInviteGroupViewModel)
    viewModelOf(::ChatSendMessageViewModel)
    viewModelOf(::WatchPartyInviteViewModel)
    viewModelOf(::WatchPartyRecentViewModel)
    viewModelOf(::WatchPartyViewModel)
    viewModelOf(::InviteViewModel)
    viewModelOf(::WatchPartyDetailsViewModel)
    viewModelOf(::QuestionViewModel)
    viewModelOf(::LeaderboardViewModel)
    viewModelOf(::GamesOnboardingViewModel)
    viewModelOf(::GamesInviteViewModel)
    viewModelOf(::GamesTermsViewModel)
    viewModelOf(::SoccerStatisticsViewModel)
    viewModelOf(::EndedWatchPartyViewModel)
    // DefaultViewModel comes from the shared mvi package rather than an SDK package. It is still
    // registered here, so it is resolvable only when this module is loaded.
    viewModelOf(::DefaultViewModel)
    viewModelOf(::PromotionsViewModel)
    viewModelOf(::GolfStatisticsViewModel)
    viewModelOf(::OddsViewModel)
    viewModelOf(::OddsGameViewModel)
    viewModelOf(::InnerOverlayHostViewModel)
    viewModelOf(::PublicChatViewModel)
    viewModelOf(::PublicChatsViewModel)
    viewModelOf(::WebViewModel)
    // The two auth ViewModels also come from outside the SDK packages. Registering them here makes
    // them resolvable through the same graph as the screens above.
    viewModelOf(::AuthPhoneViewModel)
    viewModelOf(::AuthProfileViewModel)
}
