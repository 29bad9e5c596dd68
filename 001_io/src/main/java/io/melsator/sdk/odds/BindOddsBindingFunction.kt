/*
 * Wraps SlrFragmentOddsBinding.bind as a one-argument function object, so code expecting a
 * View-to-binding function can turn the odds fragment's root view into its binding.
 */
package io.melsator.sdk.odds

import android.view.View
import io.melsator.sdk.databinding.SlrFragmentOddsBinding
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal object BindOddsBindingFunction :
  FunctionReferenceImpl(
    1,
    SlrFragmentOddsBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lio/melsator/sdk/databinding/SlrFragmentOddsBinding;",
    0
  ), Function1<View, Any?> {
  override fun invoke(p1: View): SlrFragmentOddsBinding = SlrFragmentOddsBinding.bind(p1)
}
