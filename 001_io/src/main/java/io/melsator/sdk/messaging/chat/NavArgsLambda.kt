/*
 * Returns the fragment's arguments, throwing IllegalStateException when the fragment has none.
 */
package io.melsator.sdk.messaging.chat

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class NavArgsLambda(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle =
        fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
