/*
 * Binds an inflated chat fragment view to its generated binding, as a function object.
 */
package io.melsator.sdk.messaging.chat

import android.view.View
import io.melsator.sdk.databinding.SlrFragmentChatBinding

internal object BindChatBinding : (View) -> SlrFragmentChatBinding {
    override fun invoke(p1: View) = SlrFragmentChatBinding.bind(p1)
}
