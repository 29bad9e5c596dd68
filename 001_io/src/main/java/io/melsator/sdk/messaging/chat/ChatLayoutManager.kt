/*
 * A vertical LinearLayoutManager with reverseLayout on, so position 0 sits at the bottom, and with
 * predictive item animations off.
 */
package io.melsator.sdk.messaging.chat

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class ChatLayoutManager(context: Context) : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true) {

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
