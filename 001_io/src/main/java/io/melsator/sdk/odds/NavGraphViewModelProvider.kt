/*
 * Resolves an OddsViewModel through Koin, using the fragment's Koin scope and the ViewModelStore
 * of whichever owner ownerProducer returns at call time, so that owner decides which instance is
 * shared.
 */
package io.melsator.sdk.odds

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class NavGraphViewModelProvider(
  private val fragment: Fragment,
  private val qualifier: Qualifier?,
  private val ownerProducer: () -> ViewModelStoreOwner,
  private val extrasProducer: (() -> CreationExtras)?,
  private val parameters: (() -> ParametersHolder)?
) : Lambda<OddsViewModel>(0), Function0<OddsViewModel> {
  /**
   * Extras from extrasProducer take precedence, and the fragment's default creation extras are
   * used only when that producer is null. The qualifier and the parameters producer are passed on
   * unchanged.
   */
  override fun invoke(): OddsViewModel = resolveViewModel(
    OddsViewModel::class,
    ownerProducer().viewModelStore,
    extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
    scope = fragment.getKoinScope(),
    qualifier = qualifier,
    parameters = parameters
  )
}
