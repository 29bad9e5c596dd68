/*
 * Binds an already inflated view to the generated binding for the public chat layout.
 */
package io.melsator.sdk.publicchat

import android.view.View
import io.melsator.sdk.databinding.SlrFragmentPublicChatBinding

internal object PublicChatFragmentBinder : (View) -> SlrFragmentPublicChatBinding {
    override fun invoke(view: View) = SlrFragmentPublicChatBinding.bind(view)
}
