/*
 * Carries out one web callback on a WebFragment: built with a callback type, the fragment and an
 * optional payload, it acts once per invoke call according to the type, and any type not listed
 * below does nothing.
 */
package io.melsator.sdk.web

import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.base.findSdkHost

internal class ProceedEvent(
    private val type: CallBackType,
    private val fragment: WebFragment,
    private val payload: Payload?
) {

    operator fun invoke() {
        when (type) {
            CallBackType.HARD_REFRESH -> {
                fragment.refresh()
            }
            CallBackType.OPEN_GAME_CENTER -> {
                fragment.findSdkHost()?.showOverlay(SLRAppHost.Overlay.Games)
            }
            CallBackType.BET_PACK_READY -> {
                fragment.binding.slrCircleProgress.gone()
                fragment.binding.slFrameLayout.visible()
            }
            CallBackType.VOTED -> {
                // Only a Vote payload submits an answer; a null or any other payload is ignored.
                if (payload is Payload.Vote) {
                    fragment.viewModel.submitAnswer(payload.questionId, payload.answerId)
                }
            }
            else -> {}
        }

    }

}
