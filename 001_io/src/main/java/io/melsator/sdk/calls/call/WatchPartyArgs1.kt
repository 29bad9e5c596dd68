/*
 * Supplies the fragment's arguments Bundle and throws IllegalStateException when the arguments are
 * null.
 */
package io.melsator.sdk.calls.call

import android.os.Bundle
import androidx.fragment.app.Fragment

private class WatchPartyArgs1(private val fragment: Fragment) : () -> Bundle {
    override fun invoke() = fragment.arguments ?: throw IllegalStateException(
        "Fragment $fragment has null arguments"
    )
}
