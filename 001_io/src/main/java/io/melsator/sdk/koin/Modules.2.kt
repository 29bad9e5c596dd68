package io.melsator.sdk.koin

import io.melsator.auth.repository.auth.DemoAuthRepo
import io.melsator.auth.repository.auth.DemoAuthRepoImpl
import io.melsator.auth.repository.country.CountryRepo
import io.melsator.auth.repository.country.CountryRepoImpl
import io.melsator.sdk.repository.advertising.AdvertisingRepo
import io.melsator.sdk.repository.advertising.AdvertisingRepoImpl
import io.melsator.sdk.repository.advertising.GooglePalRepo
import io.melsator.sdk.repository.advertising.GooglePalRepoImpl
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.analytics.AnalyticsRepoImpl
import io.melsator.sdk.repository.auth.AuthRepo
import io.melsator.sdk.repository.auth.AuthRepoImpl
import io.melsator.sdk.repository.customsettings.CustomSettingsRepo
import io.melsator.sdk.repository.customsettings.CustomSettingsRepoImpl
import io.melsator.sdk.repository.files.FilesRepo
import io.melsator.sdk.repository.files.FilesRepoImpl
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.repository.games.GamesRepoImpl
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.messaging.MessagingRepoImpl
import io.melsator.sdk.repository.notifications.NotificationRepo
import io.melsator.sdk.repository.notifications.NotificationRepoImpl
import io.melsator.sdk.repository.odds.OddsRepo
import io.melsator.sdk.repository.odds.OddsRepoImpl
import io.melsator.sdk.repository.phonecontact.PhoneContactRepo
import io.melsator.sdk.repository.phonecontact.PhoneContactRepoImpl
import io.melsator.sdk.repository.promotion.PromotionRepo
import io.melsator.sdk.repository.promotion.PromotionRepoImpl
import io.melsator.sdk.repository.publicchat.GetStreamImpl
import io.melsator.sdk.repository.publicchat.PublicChatRepo
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepoImpl
import io.melsator.sdk.repository.sports.events.SportEventsRepo
import io.melsator.sdk.repository.sports.events.SportEventsRepoImpl
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepoImpl
import io.melsator.sdk.repository.twitter.TwitterRepo
import io.melsator.sdk.repository.twitter.TwitterRepoImpl
import io.melsator.sdk.repository.watchparty.WatchPartyRepo
import io.melsator.sdk.repository.watchparty.WatchPartyRepoImpl

import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin module holding every repository as a singleton: each implementation is built once per Koin
 * context, on first request, and that same instance is returned to every consumer. Constructor
 * parameters of each implementation are resolved from the same graph, so every type they take must
 * be declared in a loaded module, or resolution fails when the repo is first requested.
 */
val reposModule = module {
    // singleOf with bind registers the instance under both the implementation class and the
    // interface, so injecting either type yields the same object. Declaring a second definition
    // bound to one of these interfaces would clash with this one.
    singleOf(::TwitterRepoImpl) bind TwitterRepo::class
    singleOf(::SdkSettingsRepoImpl) bind SdkSettingsRepo::class
    singleOf(::AuthRepoImpl) bind AuthRepo::class
    singleOf(::TinodeContactRepoImpl) bind TinodeContactRepo::class
    singleOf(::PhoneContactRepoImpl) bind PhoneContactRepo::class
    singleOf(::FilesRepoImpl) bind FilesRepo::class
    singleOf(::NotificationRepoImpl) bind NotificationRepo::class
    singleOf(::SportEventsRepoImpl) bind SportEventsRepo::class
    singleOf(::MessagingRepoImpl) bind MessagingRepo::class
    singleOf(::AdvertisingRepoImpl) bind AdvertisingRepo::class
    singleOf(::WatchPartyRepoImpl) bind WatchPartyRepo::class
    singleOf(::CustomSettingsRepoImpl) bind CustomSettingsRepo::class
    singleOf(::AnalyticsRepoImpl) bind AnalyticsRepo::class
    singleOf(::GamesRepoImpl) bind GamesRepo::class
    singleOf(::OddsRepoImpl) bind OddsRepo::class
    // DemoAuthRepo is a separate singleton from AuthRepo, so state held in one is never shared
    // with the other.
    singleOf(::DemoAuthRepoImpl) bind DemoAuthRepo::class
    singleOf(::CountryRepoImpl) bind CountryRepo::class
    // The public chat interface is served by GetStreamImpl, whose name does not follow the
    // Impl-of-interface pattern; swapping the chat backend means changing only this binding.
    singleOf(::GetStreamImpl) bind PublicChatRepo::class
    singleOf(::GooglePalRepoImpl) bind GooglePalRepo::class
    singleOf(::PromotionRepoImpl) bind PromotionRepo::class
}
