/*
 * Stateless singleton that maps an inflated view to SlrFragmentWatchPartyBinding by calling the
 * binding's static bind method.
 */
package io.melsator.sdk.calls.call

import android.view.View
import io.melsator.sdk.databinding.SlrFragmentWatchPartyBinding

internal object WatchPartyBinder : (View) -> SlrFragmentWatchPartyBinding {
    override fun invoke(view: View): SlrFragmentWatchPartyBinding = SlrFragmentWatchPartyBinding.bind(view)
}
