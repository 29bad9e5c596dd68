/*
 * Creates a PromotionsViewModel for Koin from a PromotionRepo, a GooglePalRepo, an AnalyticsRepo
 * and a dispatcher provider, all resolved from the scope. The parameters argument is unused.
 */
package io.melsator.sdk.koin

import androidx.lifecycle.ViewModel
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.main.promotion.PromotionsViewModel
import io.melsator.sdk.repository.advertising.GooglePalRepo
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.promotion.PromotionRepo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PromotionsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val promotionRepo: PromotionRepo = scope.get()
        // The scope must hold a GooglePalRepo definition, or this call throws before the view
        // model is built.
        val googlePalRepo: GooglePalRepo = scope.get()
        val analyticsRepo: AnalyticsRepo = scope.get()
        val dispatcherProvider: SLRCoroutineDispatcherProvider = scope.get()
        // googlePalRepo is bound to the constructor's googleAdRepo parameter by name.
        return PromotionsViewModel(
            promotionRepo = promotionRepo,
            googleAdRepo = googlePalRepo,
            analyticsRepo = analyticsRepo,
            dispatcherProvider = dispatcherProvider
        )
    }
}
