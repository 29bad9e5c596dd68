/*
 * Waits two seconds, then shows at most one onboarding hint or tooltip chosen by the promo value,
 * provided the binding is usable and no hint is already up. Each branch stores its new view in
 * toolTipHint, so later calls see it as busy. Its completion callback clears toolTipHint and tells
 * baseViewModel to hide that promo. A branch does nothing when the views it attaches to are
 * absent, and null or other promo values are ignored.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.messaging.common.MessengerPromo
import io.melsator.sdk.messaging.tooltip.MessagingSwipeDownTooltip
import io.melsator.sdk.messaging.tooltip.MessagingSwipeToCloseHint
import io.melsator.sdk.messaging.tooltip.MessagingSwipeToCloseTooltip
import io.melsator.sdk.messaging.tooltip.MessagingSwipeToSeeHint
import kotlinx.coroutines.delay

internal suspend fun BaseChatFragment.proceedPromo(promo: MessengerPromo?) {
    // The conditions below are read as they stand after the wait, not when the call began.
    delay(2000)
    if (canUseBinding && toolTipHint == null) {
        when (promo) {
            MessengerPromo.HINT_SWIPE_CLOSE -> {
                this.slChatLandContainer?.also { container ->
                    // only shown when the landscape mode is unknown or START
                    val landscapeMode = this.findSdkHost()?.overlayLandscapeMode
                    // A null mode lets the hint show; this happens when no host is found or no
                    // mode is set. Any non-null mode other than START leaves through return@also.
                    if(landscapeMode != null
                        && landscapeMode != SLRAppHost.OverlayLandscapeMode.START){
                        return@also
                    }
                    MessagingSwipeToCloseHint(requireContext()).apply {
                        // Falls back to width 0 when no host is found.
                        overlayWidth = this@proceedPromo.findSdkHost()?.overlayWidth ?: 0
                        // Assigned before showHint, so toolTipHint is set while the hint is up.
                        toolTipHint = this
                        showHint(container) {
                            toolTipHint = null
                            baseViewModel.hideTooltips(MessengerPromo.HINT_SWIPE_CLOSE)
                        }
                    }
                }
            }

            MessengerPromo.HINT_SWIPE_SHOW_MSG -> {
                this.slChatLandContainer?.also { container ->
                    MessagingSwipeToSeeHint(requireContext()).apply {
                        toolTipHint = this
                        showHint(container) {
                            toolTipHint = null
                            baseViewModel.hideTooltips(MessengerPromo.HINT_SWIPE_SHOW_MSG)
                        }
                    }
                }
            }

            MessengerPromo.TOOLTIP_SWIPE_CLOSE -> {
                val coordinator = this.slChatCoordinator
                val container = this.slChatLandContainer
                // Both views must be present; otherwise no tooltip is shown and toolTipHint stays
                // null.
                if (coordinator != null && container != null) {
                    MessagingSwipeToCloseTooltip(
                        coordinator,
                        this.slChatZone,
                        this.slChatZoneDlv,
                        this.findSdkHost()?.overlayLandscapeMode
                    ).apply {
                        toolTipHint = this
                        showTooltip(container) {
                            toolTipHint = null
                            baseViewModel.hideTooltips(MessengerPromo.TOOLTIP_SWIPE_CLOSE)
                        }
                    }
                }
            }

            MessengerPromo.TOOLTIP_SWIPE_SHOW_MSG -> {
                val coordinator = this.slChatCoordinator
                val container = this.slChatLandContainer
                if (coordinator != null && container != null) {
                    // Unlike the close tooltip, this one gets no landscape mode.
                    MessagingSwipeDownTooltip(
                        coordinator,
                        this.slChatZone,
                        this.slChatZoneDlv
                    ).apply {
                        toolTipHint = this
                        showTooltip(container) {
                            toolTipHint = null
                            baseViewModel.hideTooltips(MessengerPromo.TOOLTIP_SWIPE_SHOW_MSG)
                        }
                    }
                }
            }

            else -> {
                // do nothing
            }
        }
    }
}
