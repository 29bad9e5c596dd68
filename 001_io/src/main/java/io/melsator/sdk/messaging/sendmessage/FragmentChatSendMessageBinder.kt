package io.melsator.sdk.messaging.sendmessage

import android.view.View
import io.melsator.sdk.databinding.SlrFragmentChatSendMessageBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Adapts the generated SlrFragmentChatSendMessageBinding.bind to a (View) -> binding function, so
 * it can be passed wherever a view-binding factory is expected.
 */
internal object FragmentChatSendMessageBinder :
    FunctionReferenceImpl(
        1,
        SlrFragmentChatSendMessageBinding::class.java,
        "bind",
        "bind(Landroid/view/View;)Lio/melsator/sdk/databinding/SlrFragmentChatSendMessageBinding;",
        0
    ), (View) -> SlrFragmentChatSendMessageBinding {

    /**
     * Binds to an already inflated view and does not inflate anything itself.
     */
    override fun invoke(view: View): SlrFragmentChatSendMessageBinding {
        return SlrFragmentChatSendMessageBinding.bind(view)
    }

}
