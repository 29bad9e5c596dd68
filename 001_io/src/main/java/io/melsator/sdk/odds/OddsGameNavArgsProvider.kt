/*
 * Returns the fragment's arguments bundle, throwing IllegalStateException when the fragment has no
 * arguments.
 */
package io.melsator.sdk.odds

import android.os.Bundle
import androidx.fragment.app.Fragment

class OddsGameNavArgsProvider(private val fragment: Fragment): Function0<Bundle> {
    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
