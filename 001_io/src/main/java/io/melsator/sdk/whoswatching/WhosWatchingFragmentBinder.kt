/*
 * A stateless singleton around the generated bind call, so each call returns a new binding, and
 * binding fails when a required view is missing.
 */
package io.melsator.sdk.whoswatching

import android.view.View
import io.melsator.sdk.databinding.SlrFragmentWhoswatchingBinding

/**
 * Binds the who's-watching layout to an already inflated view; the view must contain that layout's
 * ids.
 */
internal object WhosWatchingFragmentBinder {
  operator fun invoke(view: View): SlrFragmentWhoswatchingBinding {
    return SlrFragmentWhoswatchingBinding.bind(view)
  }
}
