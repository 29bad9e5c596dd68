package io.melsator.sdk.model.sdksettings

import com.melsator.sdkSettings.client.DeepLink
import com.melsator.sdkSettings.common.BettingOverlaySettings
import com.melsator.sdkSettings.common.BettingSettingsTextColor
import com.melsator.sdkSettings.common.GetStreamChannelType
import com.melsator.sdkSettings.common.GetStreamOverlaySettings
import com.melsator.sdkSettings.common.SdkOverlaySettings
import com.melsator.sdkSettings.common.SdkOverlayType
import com.melsator.sdkSettings.common.TwitterOverlaySettings
import com.melsator.sdkSettings.game.common.GameSettings
import io.melsator.common.extensions.parseColor
import io.melsator.sdk.R

/**
 * Maps the overlay's UI type to a string resource id. WhosWatching, Unrecognized and any other
 * type not listed fall through to slr_unknown, and Leaderboard is labelled with the games string.
 */
fun SdkOverlay.getLabel(): Int {
    return when (type) {
        SdkOverlayUIType.Messaging -> R.string.slr_chat
        SdkOverlayUIType.WatchParty -> R.string.slr_watch_party
        SdkOverlayUIType.Twitter -> R.string.slr_twitter
        SdkOverlayUIType.Contests -> R.string.slr_fantasy
        SdkOverlayUIType.Statistics -> R.string.slr_statistics
        SdkOverlayUIType.Betting -> R.string.slr_betting
        SdkOverlayUIType.Merchandise -> R.string.slr_shopping
        SdkOverlayUIType.Tickets -> R.string.slr_tickets
        SdkOverlayUIType.Profile -> R.string.slr_profile
        SdkOverlayUIType.Leaderboard -> R.string.slr_games
        SdkOverlayUIType.PublicChat -> R.string.slr_public_chat
        // If settings, params or titleId is null, the elvis operator falls back to slr_unknown.
        SdkOverlayUIType.Custom -> settings?.params?.titleId ?: R.string.slr_unknown
        else -> R.string.slr_unknown
    }
}

/**
 * The message's linkId becomes the link's id, and the url is copied unchanged.
 */
fun DeepLink.toDomain() = InviteLink(
    id = linkId,
    url = url,
)

/**
 * The filter runs after mapping, so it sees the UI types made by toUIType. For example, overlays
 * of type MESSAGING, TICKETS and UNSET come out as one Messaging entry, because the other two map
 * to Unrecognized and are dropped.
 */
fun com.melsator.sdkSettings.common.OverlaysListResponse.OverlaysListResponseData.toDomain() = OverlaysListResponse(
    type = type,
    attributes = attributesList
        .map { it.toDomain() }
        .filter { it.type != SdkOverlayUIType.Unrecognized },
)

/**
 * Only the type is translated; position, overwrite, icon and name are copied as they are. The
 * nested settings are always converted, with no null check.
 */
fun com.melsator.sdkSettings.common.SdkOverlay.toDomain() = SdkOverlay(
    type = type.toUIType(),
    position = position,
    overwrite = overwrite,
    settings = settings.toDomain(),
    icon = icon,
    name = name,
)

fun SdkOverlayType.toUIType(): SdkOverlayUIType =
    when (this) {
        SdkOverlayType.SDK_OVERLAY_TYPE_MESSAGING -> SdkOverlayUIType.Messaging
        // Both the general and the golf statistics types become the same Statistics UI type.
        SdkOverlayType.SDK_OVERLAY_TYPE_STATISTICS,
        SdkOverlayType.SDK_OVERLAY_TYPE_GOLF_STATISTICS,
        -> SdkOverlayUIType.Statistics

        SdkOverlayType.SDK_OVERLAY_TYPE_BETTING -> SdkOverlayUIType.Betting
        SdkOverlayType.SDK_OVERLAY_TYPE_TWITTER -> SdkOverlayUIType.Twitter
        SdkOverlayType.SDK_OVERLAY_TYPE_VOICE_CHAT -> SdkOverlayUIType.WatchParty
        SdkOverlayType.SDK_OVERLAY_TYPE_WHOIS_WATCHING -> SdkOverlayUIType.WhosWatching
        SdkOverlayType.SDK_OVERLAY_TYPE_PROFILE -> SdkOverlayUIType.Profile
        SdkOverlayType.SDK_OVERLAY_TYPE_GAMES -> SdkOverlayUIType.Leaderboard
        SdkOverlayType.SDK_OVERLAY_TYPE_PUBLIC_CHAT -> SdkOverlayUIType.PublicChat
        // Contests, merchandise, tickets, in-play and highlights all become Unrecognized, so the
        // list converter above removes them.
        SdkOverlayType.SDK_OVERLAY_TYPE_CONTESTS,
        SdkOverlayType.SDK_OVERLAY_TYPE_MERCHANDISE,
        SdkOverlayType.SDK_OVERLAY_TYPE_TICKETS,
        SdkOverlayType.SDK_OVERLAY_TYPE_INPLAY,
        SdkOverlayType.SDK_OVERLAY_TYPE_HIGHLIGHTS,
        SdkOverlayType.SDK_OVERLAY_TYPE_UNSET,
        SdkOverlayType.UNRECOGNIZED,
        -> SdkOverlayUIType.Unrecognized
    }

/**
 * Mirrors toUIType case by case, but targets the domain enum. Only the names differ (VoiceChat
 * instead of WatchParty, Games instead of Leaderboard), so changes to one mapping should be made
 * to both.
 */
fun SdkOverlayType.toDomain(): io.melsator.sdk.model.sdksettings.SdkOverlayType =
    when (this) {
        SdkOverlayType.SDK_OVERLAY_TYPE_MESSAGING -> io.melsator.sdk.model.sdksettings.SdkOverlayType.Messaging
        SdkOverlayType.SDK_OVERLAY_TYPE_STATISTICS,
        SdkOverlayType.SDK_OVERLAY_TYPE_GOLF_STATISTICS,
        -> io.melsator.sdk.model.sdksettings.SdkOverlayType.Statistics

        SdkOverlayType.SDK_OVERLAY_TYPE_BETTING -> io.melsator.sdk.model.sdksettings.SdkOverlayType.Betting
        SdkOverlayType.SDK_OVERLAY_TYPE_TWITTER -> io.melsator.sdk.model.sdksettings.SdkOverlayType.Twitter
        SdkOverlayType.SDK_OVERLAY_TYPE_VOICE_CHAT -> io.melsator.sdk.model.sdksettings.SdkOverlayType.VoiceChat
        SdkOverlayType.SDK_OVERLAY_TYPE_WHOIS_WATCHING -> io.melsator.sdk.model.sdksettings.SdkOverlayType.WhosWatching
        SdkOverlayType.SDK_OVERLAY_TYPE_PROFILE -> io.melsator.sdk.model.sdksettings.SdkOverlayType.Profile
        SdkOverlayType.SDK_OVERLAY_TYPE_GAMES -> io.melsator.sdk.model.sdksettings.SdkOverlayType.Games
        SdkOverlayType.SDK_OVERLAY_TYPE_PUBLIC_CHAT -> io.melsator.sdk.model.sdksettings.SdkOverlayType.PublicChat
        SdkOverlayType.SDK_OVERLAY_TYPE_CONTESTS,
        SdkOverlayType.SDK_OVERLAY_TYPE_MERCHANDISE,
        SdkOverlayType.SDK_OVERLAY_TYPE_TICKETS,
        SdkOverlayType.SDK_OVERLAY_TYPE_INPLAY,
        SdkOverlayType.SDK_OVERLAY_TYPE_HIGHLIGHTS,
        SdkOverlayType.SDK_OVERLAY_TYPE_UNSET,
        SdkOverlayType.UNRECOGNIZED,
        -> io.melsator.sdk.model.sdksettings.SdkOverlayType.Unrecognized
    }


/**
 * The games settings come from the inplayGame field nested inside games, not from games itself.
 */
fun SdkOverlaySettings.toDomain() = io.melsator.sdk.model.sdksettings.SdkOverlaySettings(
    twitter = twitter.toDomain(),
    betting = betting.toDomain(),
    games = games.inplayGame.toDomain(),
    publicChat = publicChat.toDomain(),
)

/**
 * The accounts are copied into a mutable list, so later changes to accounts do not touch the
 * message's list.
 */
fun TwitterOverlaySettings.toDomain() = io.melsator.sdk.model.sdksettings.TwitterOverlaySettings(
    accounts = accountsList.toMutableList(),
)

/**
 * The else branch sends UNSET, UNRECOGNIZED and any other constant to the domain UNSET value.
 */
fun BettingSettingsTextColor.toDomain(): io.melsator.sdk.model.sdksettings.BettingSettingsTextColor =
    when (this) {
        BettingSettingsTextColor.BETTING_SETTINGS_TEXT_COLOR_PRIMARY -> io.melsator.sdk.model.sdksettings.BettingSettingsTextColor.PRIMARY
        BettingSettingsTextColor.BETTING_SETTINGS_TEXT_COLOR_GREY -> io.melsator.sdk.model.sdksettings.BettingSettingsTextColor.GREY
        BettingSettingsTextColor.BETTING_SETTINGS_TEXT_COLOR_CUSTOM -> io.melsator.sdk.model.sdksettings.BettingSettingsTextColor.CUSTOM
        else -> io.melsator.sdk.model.sdksettings.BettingSettingsTextColor.UNSET
    }

/**
 * Only the URL is kept from ctaImage, and appNotInstalledText is stored under
 * appNotInstalledString.
 */
fun BettingOverlaySettings.toDomain() = io.melsator.sdk.model.sdksettings.BettingOverlaySettings(
    primaryColor = primaryColor,
    buttonIcon = ctaImage.url,
    textColor = textColor.toDomain(),
    appInstalledText = appInstalledText,
    appNotInstalledString = appNotInstalledText,
    customTextColor = textColorCustom,
)


/**
 * Most notification fields come from titleCard, but both primary colours come from overview. The
 * notification keeps the raw colour string, while onboarding stores the result of parseColor on
 * that same string.
 */
fun GameSettings.toDomain() = GamesOverlaySettings(
    onboardingNotification = GamesOverlaySettings.OnboardingNotification(
        visible = titleCard.visible,
        optIn = titleCard.optIn,
        title = titleCard.title,
        subtitle = titleCard.subtitle,
        sponsorHeader = titleCard.header,
        mainIcon = titleCard.media.icon,
        sponsorIcon = titleCard.media.sponsorLogo,
        primaryColor = overview.appearance.primaryColor,
        background = titleCard.appearance.graphic,
    ),
    onboarding = GamesOverlaySettings.Onboarding(
        overlayIcon = overview.media.gameIcon,
        sponsor = overview.media.sponsorLogo,
        steps = onboarding.stepsList.map { step ->
            GamesOverlaySettings.Onboarding.Step(
                header = step.headline,
                body = step.body,
                icon = step.graphic,
            )
        },
        rules = GamesOverlaySettings.Onboarding.Rules(
            header = rules.heading,
            button = rules.buttonLabel,
            rules = rules.rulesList,
        ),
        inviteCard = GamesOverlaySettings.Onboarding.InviteCard(
            header = inviteCard.heading,
            text = inviteCard.subtext,
            termsText = rules.terms
                .takeIf { it.isNotEmpty() } ?: inviteCard.terms,
            button = inviteCard.buttonLabel,
        ),
        primaryColor = overview.appearance.primaryColor.parseColor(),
    ),
)

/**
 * The result is nullable. Unset, unrecognized or any other unlisted channel types give null rather
 * than a default value.
 */
fun GetStreamChannelType.toDomain() = when (this) {
    GetStreamChannelType.GETSTREAM_CHANNEL_TYPE_MESSAGING -> io.melsator.sdk.model.sdksettings.GetStreamChannelType.MESSAGING
    GetStreamChannelType.GETSTREAM_CHANNEL_TYPE_TEAM -> io.melsator.sdk.model.sdksettings.GetStreamChannelType.TEAM
    GetStreamChannelType.GETSTREAM_CHANNEL_TYPE_COMMERCE -> io.melsator.sdk.model.sdksettings.GetStreamChannelType.COMMERCE
    GetStreamChannelType.GETSTREAM_CHANNEL_TYPE_GAMING -> io.melsator.sdk.model.sdksettings.GetStreamChannelType.GAMING
    GetStreamChannelType.GETSTREAM_CHANNEL_TYPE_LIVESTREAM -> io.melsator.sdk.model.sdksettings.GetStreamChannelType.LIVESTREAM
    else -> null
}

/**
 * mapNotNull drops channels whose type converts to null. For example, three channels, one of them
 * unset, give two GetStreamChannel entries, and the order of the rest is kept.
 */
fun GetStreamOverlaySettings.toDomain() = PublicChatSettings(
    channels = channelsList.mapNotNull { channel ->
        channel.channelType.toDomain()?.let { channelType ->
            GetStreamChannel(
                id = channel.channelId,
                type = channelType,
            )
        }
    },
)
