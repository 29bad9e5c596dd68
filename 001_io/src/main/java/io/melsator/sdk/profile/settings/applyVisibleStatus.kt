/*
 * Applies a visibility choice to presence: VISIBLE subscribes to the "me" topic again, while every
 * other status resets the stored contact presences.
 */
package io.melsator.sdk.profile.settings

import io.melsator.sdk.model.sdksettings.VisibleStatus

internal suspend fun applyVisibleStatus(model: ProfileSettingsViewModel, visibleStatus: VisibleStatus) {
    when (visibleStatus) {
        VisibleStatus.VISIBLE -> {
            // re-subscribing to the "me" topic announces presence again
            model.tinode.subscribeToTopic("me", null)
        }
        else -> {
            model.tinodeRepo.resetTinodeContactPresences()
        }
    }
}
