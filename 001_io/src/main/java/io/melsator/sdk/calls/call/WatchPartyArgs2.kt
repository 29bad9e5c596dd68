/*
 * Returns the fragment's arguments on every call and fails with IllegalStateException if none were
 * set.
 */
package io.melsator.sdk.calls.call

import android.os.Bundle
import androidx.fragment.app.Fragment

private class WatchPartyArgs2(private val fragment: Fragment) : () -> Bundle {
    override fun invoke() = fragment.arguments ?: throw IllegalStateException(
        "Fragment $fragment has null arguments"
    )
}
