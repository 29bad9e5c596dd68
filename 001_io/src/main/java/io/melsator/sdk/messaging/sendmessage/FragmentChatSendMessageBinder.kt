/*
 * Wraps the fragment layout's generated bind call as a View-to-binding function, for code that
 * builds the binding from a view.
 */
package io.melsator.sdk.messaging.sendmessage

import android.view.View
import io.melsator.sdk.databinding.SlrFragmentChatSendMessageBinding

internal object FragmentChatSendMessageBinder :
    (View) -> SlrFragmentChatSendMessageBinding {

    override fun invoke(view: View): SlrFragmentChatSendMessageBinding {
        return SlrFragmentChatSendMessageBinding.bind(view)
    }

}
