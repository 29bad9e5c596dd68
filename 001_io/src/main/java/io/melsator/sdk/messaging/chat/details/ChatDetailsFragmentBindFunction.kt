package io.melsator.sdk.messaging.chat.details

import android.view.View
import io.melsator.sdk.databinding.SlrFragmentChatDetailsBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to the generated bind(View), usable wherever a (View) -> binding lambda is
 * expected; the descriptor string must match that method's JVM signature.
 */
private object ChatDetailsFragmentBindFunction : FunctionReferenceImpl(
    1,
    SlrFragmentChatDetailsBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lio/melsator/sdk/databinding/SlrFragmentChatDetailsBinding;",
    0
), (View) -> SlrFragmentChatDetailsBinding {
    override fun invoke(p1: View): SlrFragmentChatDetailsBinding = SlrFragmentChatDetailsBinding.bind(p1)
}
