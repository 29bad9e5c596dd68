/*
 * Exposes the generated header binding's bind call as a View-to-binding function, for code that
 * expects such a factory.
 */
package io.melsator.sdk.messaging.sendmessage

import android.view.View
import io.melsator.sdk.databinding.SlrLayoutChatSendMessageHeaderBinding

internal object ButtonsHeaderBinder :
    (View) -> SlrLayoutChatSendMessageHeaderBinding {

    override fun invoke(view: View): SlrLayoutChatSendMessageHeaderBinding {
        return SlrLayoutChatSendMessageHeaderBinding.bind(view)
    }

}
