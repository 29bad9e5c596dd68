/*
 * A public function object that can be passed where a lambda returning the fragment is expected.
 */
package io.melsator.sdk.whoswatching

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment it was given, each call returning that same instance.
 */
public class WhosWatchingViewModelOwner(
  private val fragment: Fragment
) : () -> Fragment {
  override fun invoke(): Fragment {
    return fragment
  }
}
