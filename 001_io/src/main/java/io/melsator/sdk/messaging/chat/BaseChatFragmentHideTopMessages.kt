/*
 * After waiting the given delay, if the adapter's hide animation has started or messages are faded
 * out, this sets alpha 0 on chat list rows ending at the last visible one.
 */
package io.melsator.sdk.messaging.chat

import androidx.recyclerview.widget.LinearLayoutManager
import io.melsator.common.utils.SLRLog
import kotlinx.coroutines.delay

internal suspend fun BaseChatFragment.hideTopMessagesAfterDelay(delay: Long, topMessages: Int) {
    delay(delay)
    SLRLog.d("BaseChatFragment", "isMessagesFadeOut $isMessagesFadeOut")
    SLRLog.d("BaseChatFragment", "isHideAnimationStarted ${chatMessagesAdapter.isHideAnimationStarted}")
    if (chatMessagesAdapter.isHideAnimationStarted || isMessagesFadeOut) {
        val rvLayoutManager = slChatRV.layoutManager as LinearLayoutManager
        val lastVisibleItemPosition = rvLayoutManager.findLastVisibleItemPosition()
        SLRLog.d("BaseChatFragment", "last $lastVisibleItemPosition")
        if (lastVisibleItemPosition > 2) {
            // The range is inclusive, so it covers topMessages + 1 rows. For example, last visible
            // 6 and topMessages 2 clears rows 4, 5 and 6.
            for (position in lastVisibleItemPosition - topMessages..lastVisibleItemPosition) {
                val view = slChatRV.findViewHolderForAdapterPosition(position)
                if (view is ChatMessagesAdapter.ViewHolder) {
                    view.itemView.alpha = 0f
                }
            }
        }
    }
}
