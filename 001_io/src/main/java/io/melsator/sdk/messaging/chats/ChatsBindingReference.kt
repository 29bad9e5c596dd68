/*
 * Wraps the generated binding's bind call as a function object that maps an inflated chats view to
 * its binding.
 */
package io.melsator.sdk.messaging.chats

import android.view.View
import io.melsator.sdk.databinding.SlrFragmentChatsBinding

// Function reference to SlrFragmentChatsBinding.bind
private object ChatsBindingReference : (View) -> SlrFragmentChatsBinding {
    override fun invoke(view: View): SlrFragmentChatsBinding {
        return SlrFragmentChatsBinding.bind(view)
    }
}
