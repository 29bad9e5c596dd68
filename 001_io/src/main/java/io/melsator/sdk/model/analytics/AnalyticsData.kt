/*
 * Translates the SDK's analytics enums into the request enums of the versioned analytics schema.
 * Each toRequest extension is a stateless one-to-one lookup, so callers can convert every field of
 * an analytics event independently and in any order. NotificationType.toKind is the one function
 * that changes meaning rather than just the type: it folds many notification types into a few
 * coarse kinds. The two steps chain, as in type.toKind().toRequest(), to turn a notification type
 * into a request value. Only PollSource.toRequest and NotificationType.toKind have an else branch.
 * Every other when lists all its cases, so adding an SDK value without mapping it stops the build.
 */
package io.melsator.sdk.model.analytics

import com.melsator.analytics.common.v1.Category
import com.melsator.analytics.common.v1.Kind
import com.melsator.analytics.common.v1.PollOpenedFrom
import com.melsator.analytics.common.v1.ScreenOrientation as ScreenOrientationRequest
import com.melsator.analytics.common.v1.TopicSubType as TopicSubTypeRequest
import com.melsator.analytics.common.v1.TopicType as TopicTypeRequest
import com.melsator.analytics.interactions.v1.InteractionActionType as InteractionActionTypeRequest
import com.melsator.analytics.invitations.v1.InvitationCategory as InvitationCategoryRequest
import com.melsator.analytics.invitations.v1.InvitationFrom as InvitationFromRequest
import com.melsator.analytics.notifications.v1.NotificationKind as NotificationKindRequest
import com.melsator.analytics.notifications.v1.NotificationType as NotificationTypeRequest
import com.melsator.analytics.permissions.v1.PermissionType as PermissionTypeRequest
import com.melsator.analytics.waves.v1.WaveCategory as WaveCategoryRequest
import io.melsator.sdk.model.notifications.NotificationType

/**
 * Because of the else branch, any PollSource value not listed here is sent as
 * POLL_OPENED_FROM_UNSET rather than failing to compile, so a newly added source must be mapped
 * here by hand.
 */
fun PollSource.toRequest(): PollOpenedFrom = when (this) {
    PollSource.INAPP -> PollOpenedFrom.POLL_OPENED_FROM_IN_APP
    PollSource.PICK_HISTORY -> PollOpenedFrom.POLL_OPENED_FROM_PICK_HISTORY
    PollSource.INSIGHT_HISTORY -> PollOpenedFrom.POLL_OPENED_FROM_INSIGHT_HISTORY
    PollSource.TWEETS_HISTORY -> PollOpenedFrom.POLL_OPENED_FROM_TWEETS_HISTORY
    PollSource.PROMOTION_HISTORY -> PollOpenedFrom.POLL_OPENED_FROM_PROMOTION_HISTORY
    else -> PollOpenedFrom.POLL_OPENED_FROM_UNSET
}

/**
 * The when has no else, so the compiler requires a branch for every CommonCategory. Most areas
 * come in pairs, a base value and a _HOME value, and each maps to the request constant with the
 * same suffix; FANTASY and WP have no _HOME counterpart here.
 */
fun CommonCategory.toRequest(): Category = when (this) {
    CommonCategory.UNSET -> Category.CATEGORY_UNSET
    CommonCategory.STATS_HOME -> Category.CATEGORY_STATS_HOME
    CommonCategory.STATS -> Category.CATEGORY_STATS
    CommonCategory.TWITTER_HOME -> Category.CATEGORY_TWITTER_HOME
    CommonCategory.TWITTER -> Category.CATEGORY_TWITTER
    CommonCategory.MESSAGING_HOME -> Category.CATEGORY_MESSAGING_HOME
    CommonCategory.MESSAGING -> Category.CATEGORY_MESSAGING
    CommonCategory.CALLING_HOME -> Category.CATEGORY_CALLING_HOME
    CommonCategory.CALLING -> Category.CATEGORY_CALLING
    CommonCategory.PROFILE_HOME -> Category.CATEGORY_PROFILE_HOME
    CommonCategory.PROFILE -> Category.CATEGORY_PROFILE
    // WHOISWATCHING is listed before its _HOME value, unlike the other pairs; order inside a when
    // has no effect because each branch matches one constant.
    CommonCategory.WHOISWATCHING -> Category.CATEGORY_WHOISWATCHING
    CommonCategory.WHOISWATCHING_HOME -> Category.CATEGORY_WHOISWATCHING_HOME
    CommonCategory.INTERSTITIAL -> Category.CATEGORY_INTERSTITIAL
    CommonCategory.BETTING -> Category.CATEGORY_BETTING
    CommonCategory.BETTING_HOME -> Category.CATEGORY_BETTING_HOME
    CommonCategory.MERCHANDISE -> Category.CATEGORY_MERCHANDISE
    CommonCategory.MERCHANDISE_HOME -> Category.CATEGORY_MERCHANDISE_HOME
    CommonCategory.CONTESTS -> Category.CATEGORY_CONTESTS
    CommonCategory.CONTESTS_HOME -> Category.CATEGORY_CONTESTS_HOME
    CommonCategory.TICKETS -> Category.CATEGORY_TICKETS
    CommonCategory.TICKETS_HOME -> Category.CATEGORY_TICKETS_HOME
    CommonCategory.INVITATION -> Category.CATEGORY_INVITATION
    CommonCategory.INVITATION_HOME -> Category.CATEGORY_INVITATION_HOME
    CommonCategory.POLLS -> Category.CATEGORY_POLLS
    CommonCategory.POLLS_HOME -> Category.CATEGORY_POLLS_HOME
    CommonCategory.PUBLIC_CHAT -> Category.CATEGORY_PUBLIC_CHAT
    CommonCategory.PUBLIC_CHAT_HOME -> Category.CATEGORY_PUBLIC_CHAT_HOME
    CommonCategory.FANTASY -> Category.CATEGORY_FANTASY
    CommonCategory.WP -> Category.CATEGORY_WP
}

/**
 * Maps each CommonKind to its Kind by name, except for the poll entries noted below. Because the
 * when is exhaustive, this function must be updated whenever CommonKind gains a value.
 */
fun CommonKind.toRequest(): Kind = when (this) {
    CommonKind.UNSET -> Kind.KIND_UNSET
    CommonKind.VIEWERS -> Kind.KIND_VIEWERS
    CommonKind.EVENT_OPENED -> Kind.KIND_EVENT_OPENED
    CommonKind.AUTHENTICATION_ATTEMPTED -> Kind.KIND_AUTHENTICATION_ATTEMPTED
    CommonKind.AUTHENTICATION_COMPLETED -> Kind.KIND_AUTHENTICATION_COMPLETED
    CommonKind.LAUNCH_BUTTON -> Kind.KIND_LAUNCH_BUTTON
    CommonKind.BUTTON_INITIALIZED -> Kind.KIND_BUTTON_INITIALIZED
    CommonKind.PERMISSION_PROVIDED -> Kind.KIND_PERMISSION_PROVIDED
    CommonKind.PERMISSION_NOT_PROVIDED -> Kind.KIND_PERMISSION_NOT_PROVIDED
    CommonKind.INTERACTIONS -> Kind.KIND_INTERACTIONS
    CommonKind.CONVERSATION_CREATED -> Kind.KIND_CONVERSATION_CREATED
    CommonKind.CONVERSATION_OPENED -> Kind.KIND_CONVERSATION_OPENED
    CommonKind.GROUP_CONVERSATION_OPENED -> Kind.KIND_GROUP_CONVERSATION_OPENED
    CommonKind.NEW_CALL -> Kind.KIND_NEW_CALL
    CommonKind.CALL_JOINED -> Kind.KIND_CALL_JOINED
    CommonKind.GROUP_CALL_JOINED -> Kind.KIND_GROUP_CALL_JOINED
    CommonKind.CALL_FINISHED -> Kind.KIND_CALL_FINISHED
    CommonKind.INVITATION_SENT -> Kind.KIND_INVITATION_SENT
    CommonKind.INVITATION_ACCEPTED -> Kind.KIND_INVITATION_ACCEPTED
    CommonKind.WAVES_SENT -> Kind.KIND_WAVES_SENT
    CommonKind.WAVES_REPLIES -> Kind.KIND_WAVES_REPLIES
    CommonKind.NOTIFICATION_RECEIVED -> Kind.KIND_NOTIFICATION_RECEIVED
    CommonKind.NOTIFICATION_OPENED -> Kind.KIND_NOTIFICATION_OPENED
    // The SDK names poll kinds in the singular (POLL_VOTE) while the request constants use the
    // plural (KIND_POLLS_VOTE), so a search by the exact name finds only one side.
    CommonKind.POLL_VOTE -> Kind.KIND_POLLS_VOTE
    CommonKind.POLL_OPENED -> Kind.KIND_POLLS_OPENED
    CommonKind.POLL_RECEIVED -> Kind.KIND_POLLS_RECEIVED
    CommonKind.POLL_NAVIGATED -> Kind.KIND_POLLS_NAVIGATED
    CommonKind.GAMES_JOINED -> Kind.KIND_GAMES_JOINED
    CommonKind.SESSION_HEARTBEAT -> Kind.KIND_SESSION_HEARTBEAT
    CommonKind.AD_VIDEO_PLAYED -> Kind.KIND_AD_VIDEO_PLAYED
    CommonKind.AD_BUTTON_NAVIGATED -> Kind.KIND_AD_BUTTON_NAVIGATED
    CommonKind.AD_BANNER_NAVIGATED -> Kind.KIND_AD_BANNER_NAVIGATED
}

/**
 * There is no UNSET branch. These four interaction actions always produce a concrete request
 * action, and no other request value can come out of this function.
 */
fun InteractionActionType.toRequest(): InteractionActionTypeRequest = when (this) {
    InteractionActionType.TAP -> InteractionActionTypeRequest.INTERACTION_ACTION_TYPE_TAP
    InteractionActionType.SCROLL -> InteractionActionTypeRequest.INTERACTION_ACTION_TYPE_SCROLL
    InteractionActionType.MESSAGE -> InteractionActionTypeRequest.INTERACTION_ACTION_TYPE_MESSAGE
    InteractionActionType.CALL -> InteractionActionTypeRequest.INTERACTION_ACTION_TYPE_CALL
}

/**
 * Wave and invitation categories share MESSAGING, VOICING and WATCHING, but they are separate
 * enums with separate request types. Only InvitationCategory has GAMES.
 */
fun WaveCategory.toRequest(): WaveCategoryRequest = when (this) {
    WaveCategory.UNSET -> WaveCategoryRequest.WAVE_CATEGORY_UNSET
    WaveCategory.MESSAGING -> WaveCategoryRequest.WAVE_CATEGORY_MESSAGING
    WaveCategory.VOICING -> WaveCategoryRequest.WAVE_CATEGORY_VOICING
    WaveCategory.WATCHING -> WaveCategoryRequest.WAVE_CATEGORY_WATCHING
}

fun InvitationCategory.toRequest(): InvitationCategoryRequest = when (this) {
    InvitationCategory.UNSET -> InvitationCategoryRequest.INVITATION_CATEGORY_UNSET
    InvitationCategory.MESSAGING -> InvitationCategoryRequest.INVITATION_CATEGORY_MESSAGING
    InvitationCategory.VOICING -> InvitationCategoryRequest.INVITATION_CATEGORY_VOICING
    InvitationCategory.WATCHING -> InvitationCategoryRequest.INVITATION_CATEGORY_WATCHING
    InvitationCategory.GAMES -> InvitationCategoryRequest.INVITATION_CATEGORY_GAMES
}

/**
 * Records where an invitation was started from; UNSET passes through as the request's own UNSET
 * value.
 */
fun InvitationFrom.toRequest(): InvitationFromRequest = when (this) {
    InvitationFrom.UNSET -> InvitationFromRequest.INVITATION_FROM_UNSET
    InvitationFrom.TITLE_CARD -> InvitationFromRequest.INVITATION_FROM_TITLE_CARD
    InvitationFrom.MENU -> InvitationFromRequest.INVITATION_FROM_MENU
}

/**
 * Has two branches, for in-app and push, and neither maps to UNSET.
 */
fun AnalyticNotificationType.toRequest(): NotificationTypeRequest = when (this) {
    AnalyticNotificationType.IN_APP -> NotificationTypeRequest.NOTIFICATION_TYPE_IN_APP
    AnalyticNotificationType.PUSH -> NotificationTypeRequest.NOTIFICATION_TYPE_PUSH
}

/**
 * Converts a kind to its request value with a straight name match. Kinds produced by
 * NotificationType.toKind below reach this function, but WAVE and INPLAY are never produced by
 * that mapping, so they only appear here when a caller supplies them directly.
 */
fun NotificationKind.toRequest(): NotificationKindRequest = when (this) {
    NotificationKind.UNSET -> NotificationKindRequest.NOTIFICATION_KIND_UNSET
    NotificationKind.CALL -> NotificationKindRequest.NOTIFICATION_KIND_CALL
    NotificationKind.MESSAGE -> NotificationKindRequest.NOTIFICATION_KIND_MESSAGE
    NotificationKind.TWITTER -> NotificationKindRequest.NOTIFICATION_KIND_TWITTER
    NotificationKind.WAVE -> NotificationKindRequest.NOTIFICATION_KIND_WAVE
    NotificationKind.INPLAY -> NotificationKindRequest.NOTIFICATION_KIND_INPLAY
    NotificationKind.POLLS -> NotificationKindRequest.NOTIFICATION_KIND_POLLS
}

fun PermissionType.toRequest(): PermissionTypeRequest = when (this) {
    PermissionType.ADDRESS_BOOK -> PermissionTypeRequest.PERMISSION_TYPE_ADDRESS_BOOK
    PermissionType.CALLING -> PermissionTypeRequest.PERMISSION_TYPE_CALLING
    PermissionType.CAMERA -> PermissionTypeRequest.PERMISSION_TYPE_CAMERA
}

/**
 * Collapses many notification types into a few analytics kinds. For example, a WaveReply
 * notification is reported under MESSAGE alongside Chat, not under WAVE, and a Factoid
 * notification is reported under POLLS.
 */
fun NotificationType.toKind(): NotificationKind = when (this) {
    NotificationType.WaveReply,
    NotificationType.Chat -> NotificationKind.MESSAGE
    NotificationType.Twitter -> NotificationKind.TWITTER
    // A WatchParty notification is counted as a CALL kind.
    NotificationType.WatchParty -> NotificationKind.CALL
    NotificationType.Prediction,
    NotificationType.Trivia,
    NotificationType.Poll,
    NotificationType.Factoid,
    NotificationType.FactoidTweet -> NotificationKind.POLLS
    else -> NotificationKind.UNSET
}

/**
 * Maps each orientation to its request value with a straight name match; UNSET passes through as
 * the request's own unset value.
 */
fun ScreenOrientation.toRequest(): ScreenOrientationRequest = when (this) {
    ScreenOrientation.PORTRAIT -> ScreenOrientationRequest.SCREEN_ORIENTATION_PORTRAIT
    ScreenOrientation.LANDSCAPE -> ScreenOrientationRequest.SCREEN_ORIENTATION_LANDSCAPE
    ScreenOrientation.UNSET -> ScreenOrientationRequest.SCREEN_ORIENTATION_UNSET
}

/**
 * TopicType has no UNSET value, so every topic produces a concrete request type. The POLLS_*
 * subtypes each map to their own constant instead of the general POLLS value.
 */
fun TopicType.toRequest(): TopicTypeRequest = when (this) {
    TopicType.CALL -> TopicTypeRequest.TOPIC_TYPE_CALL
    TopicType.CHAT -> TopicTypeRequest.TOPIC_TYPE_CHAT
    TopicType.FANTASY -> TopicTypeRequest.TOPIC_TYPE_FANTASY
    TopicType.POLLS -> TopicTypeRequest.TOPIC_TYPE_POLLS
    TopicType.POLLS_POLL -> TopicTypeRequest.TOPIC_TYPE_POLLS_POLL
    TopicType.POLLS_PREDICTION -> TopicTypeRequest.TOPIC_TYPE_POLLS_PREDICTION
    TopicType.POLLS_INSIGHT -> TopicTypeRequest.TOPIC_TYPE_POLLS_INSIGHT
    TopicType.POLLS_TRIVIA -> TopicTypeRequest.TOPIC_TYPE_POLLS_TRIVIA
    TopicType.POLLS_TWITTER -> TopicTypeRequest.TOPIC_TYPE_POLLS_TWITTER
    TopicType.POLLS_PROMOTION -> TopicTypeRequest.TOPIC_TYPE_POLLS_PROMOTION
    TopicType.PUBLIC_CHAT -> TopicTypeRequest.TOPIC_TYPE_PUBLIC_CHAT
    TopicType.MESSAGE -> TopicTypeRequest.TOPIC_TYPE_MESSAGE
    TopicType.LINK -> TopicTypeRequest.TOPIC_TYPE_LINK
}

/**
 * Each promotion subtype's name is carried through unchanged into the request constant. The when
 * is exhaustive, so adding a new subtype requires a new branch here.
 */
fun TopicSubType.toRequest(): TopicSubTypeRequest = when (this) {
    TopicSubType.PROMOTION_INGAME_IAB11 -> TopicSubTypeRequest.TOPIC_SUB_TYPE_PROMOTION_INGAME_IAB11
    TopicSubType.PROMOTION_INGAME_IAB21 -> TopicSubTypeRequest.TOPIC_SUB_TYPE_PROMOTION_INGAME_IAB21
    TopicSubType.PROMOTION_INGAME_IAB61 -> TopicSubTypeRequest.TOPIC_SUB_TYPE_PROMOTION_INGAME_IAB61
}
