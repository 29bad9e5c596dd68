/*
 * Resolves GamesOnboardingViewModel through Koin each time it is invoked. The view-model store
 * comes from ownerProducer, and the scope comes from the fragment's Koin scope. The qualifier and
 * the parameters pass through unchanged.
 */
package io.melsator.sdk.games.onboarding

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.internal.Lambda

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class GamesOnboardingViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<GamesOnboardingViewModel>(0), () -> GamesOnboardingViewModel {

    override fun invoke(): GamesOnboardingViewModel {
        return resolveViewModel(
            GamesOnboardingViewModel::class,
            ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }

}
