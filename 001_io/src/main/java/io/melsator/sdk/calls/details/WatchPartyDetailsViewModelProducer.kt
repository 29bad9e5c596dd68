/*
 * Supplies a WatchPartyDetailsViewModel through Koin for a fragment each time it is invoked. It
 * takes the store from the owner producer and uses the given creation extras, or the fragment's
 * defaults when none are given. It then resolves the model in the fragment's Koin scope with the
 * stored qualifier and parameters.
 */
package io.melsator.sdk.calls.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class WatchPartyDetailsViewModelProducer(
  private val fragment: Fragment,
  private val qualifier: Qualifier?,
  private val ownerProducer: () -> ViewModelStoreOwner,
  private val extrasProducer: (() -> CreationExtras)?,
  private val parameters: ParametersDefinition?,
) : Function0<WatchPartyDetailsViewModel> {
  override fun invoke(): WatchPartyDetailsViewModel {
    // The owner producer runs on each invoke, not at construction, so the owner is read only when
    // the model is requested.
    val owner = ownerProducer()
    val store = owner.viewModelStore
    val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

    val scope = fragment.getKoinScope()

    return resolveViewModel(
      WatchPartyDetailsViewModel::class,
      store,
      null,
      extras,
      qualifier,
      scope,
      parameters
    )
  }
}
