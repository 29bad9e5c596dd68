/*
 * Wraps SlrFragmentChatDetailsBinding.bind as a (View) -> binding function object that is private
 * to this file.
 */
package io.melsator.sdk.messaging.chat.details

import android.view.View
import io.melsator.sdk.databinding.SlrFragmentChatDetailsBinding

private object ChatDetailsFragmentBindFunction : (View) -> SlrFragmentChatDetailsBinding {
    override fun invoke(p1: View): SlrFragmentChatDetailsBinding = SlrFragmentChatDetailsBinding.bind(p1)
}
