/*
 * Waits 200 ms, then, if the fragment is still resumed, shows the toolbar when no part of the
 * participants view is visible on screen.
 */
package io.melsator.sdk.messaging.chat.details

import android.graphics.Rect
import io.melsator.sdk.databinding.SlrFragmentChatDetailsBinding
import kotlinx.coroutines.delay

private suspend fun updateToolbarVisibility(fragment: ChatDetailsFragment, binding: SlrFragmentChatDetailsBinding, rect: Rect) {
    delay(200)
    if (!fragment.isResumed) return
    fragment.showToolbar(!binding.slParticipantsView.getGlobalVisibleRect(rect))
}
