/*
 * Supplies Koin with a PublicChatViewModel built from an AnalyticsRepo, a PublicChatRepo and a
 * dispatcher provider, each fetched from the scope. Parameters are ignored.
 */
package io.melsator.sdk.koin

import androidx.lifecycle.ViewModel
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.publicchat.PublicChatViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.publicchat.PublicChatRepo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PublicChatViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The explicit type arguments pick each definition, and the lookups run in written order, so a
     * missing AnalyticsRepo fails first.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        PublicChatViewModel(
            analyticsRepo = scope.get<AnalyticsRepo>(),
            repo = scope.get<PublicChatRepo>(),
            dispatcherProvider = scope.get<SLRCoroutineDispatcherProvider>()
        )
}
