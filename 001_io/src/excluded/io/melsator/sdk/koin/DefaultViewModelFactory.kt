/*
 * Builds a DefaultViewModel for Koin by resolving an AnalyticsRepo from the given scope, and
 * ignores the parameters argument.
 */
package io.melsator.sdk.koin

import androidx.lifecycle.ViewModel
import io.melsator.common.mvi.DefaultViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DefaultViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        DefaultViewModel(scope.get<AnalyticsRepo>())
}
