/*
 * Reads the fragment's arguments on each invoke, throwing IllegalStateException when the fragment
 * has no arguments set.
 */
package io.melsator.sdk.messaging.chat.details

import android.os.Bundle
import androidx.fragment.app.Fragment

class ChatDetailsOnCreateNavArgs(private val thisNavArgs: Fragment) : () -> Bundle {
    override fun invoke(): Bundle = thisNavArgs.arguments
        ?: throw IllegalStateException("Fragment $thisNavArgs has null arguments")
}
