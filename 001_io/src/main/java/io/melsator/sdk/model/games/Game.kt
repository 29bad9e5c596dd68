/*
 * Converts an InteractiveFeed into GamesSettings: the onboarding option sets isActive, and the
 * moderation indicator color string is parsed into the notification color.
 */
package io.melsator.sdk.model.games

import com.melsator.interactive.feed.InteractiveFeed
import io.melsator.common.extensions.parseColor

fun InteractiveFeed.toDomain() = GamesSettings(
        isActive = options.onboardingEnabled,
        notificationColor = moderation.notification.indicatorColor.parseColor()
)
