/*
 * Singleton function that wraps an already inflated view in the odds game fragment binding through
 * bind.
 */
package io.melsator.sdk.odds

import android.view.View
import io.melsator.sdk.databinding.SlrFragmentOddsGameBinding

internal object OddsGameBindingFunction : Function1<View, SlrFragmentOddsGameBinding> {
    override fun invoke(p1: View): SlrFragmentOddsGameBinding {
        return SlrFragmentOddsGameBinding.bind(p1)
    }
}
