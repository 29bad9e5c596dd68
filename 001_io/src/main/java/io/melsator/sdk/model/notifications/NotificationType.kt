/*
 * Enumerates notification kinds as plain constants with no data; ordinals follow declaration
 * order, so reordering shifts them.
 */
package io.melsator.sdk.model.notifications

enum class NotificationType {
    WatchParty,
    JoinedToWatchParty,
    CreateNewWatchParty,
    Chat,
    JoinToChat,
    WaveReply,
    Twitter,
    Poll,
    Trivia,
    Prediction,
    GameOnboarding,
    PredictionResult,
    GameEnd,
    Factoid,
    FactoidTweet,
    Promotion,
    Promotion61,
    PromotionLowerThird,
    Custom,
    Unset,
}
