package io.melsator.sdk.messaging.sendmessage

import android.view.View
import io.melsator.sdk.databinding.SlrLayoutChatSendMessageHeaderBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Adapts SlrLayoutChatSendMessageHeaderBinding.bind to a (View) -> binding function for the
 * buttons header. It binds the same layout class as EmptyViewHeaderBinder.
 */
internal object ButtonsHeaderBinder :
    FunctionReferenceImpl(
        1,
        SlrLayoutChatSendMessageHeaderBinding::class.java,
        "bind",
        "bind(Landroid/view/View;)Lio/melsator/sdk/databinding/SlrLayoutChatSendMessageHeaderBinding;",
        0
    ), (View) -> SlrLayoutChatSendMessageHeaderBinding {

    override fun invoke(view: View): SlrLayoutChatSendMessageHeaderBinding {
        return SlrLayoutChatSendMessageHeaderBinding.bind(view)
    }

}
