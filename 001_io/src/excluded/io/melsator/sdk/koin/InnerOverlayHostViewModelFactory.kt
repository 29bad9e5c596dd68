/*
 * Gives Koin a factory that builds an InnerOverlayHostViewModel with no dependencies, ignoring
 * both the scope and parametersHolder.
 */
package io.melsator.sdk.koin

import androidx.lifecycle.ViewModel
import io.melsator.sdk.overlay.InnerOverlayHostViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class InnerOverlayHostViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel =
        InnerOverlayHostViewModel()
}
