/*
 * Builds the MelsaTorViewModel for Koin, the widest of these definitions, by resolving seventeen
 * dependencies from the scope. They are repositories for notifications, messaging, analytics,
 * custom settings, games and promotions, several session holders and providers, three use cases,
 * the processor, the dispatcher provider and an Android Context. The parameters holder is unused,
 * so the view model can only be configured through what the graph already holds.
 */
package io.melsator.sdk.koin

import android.content.Context
import androidx.lifecycle.ViewModel
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.ManagedGroupSessionProvider
import io.melsator.common.session.PromoSession
import io.melsator.common.session.Session
import io.melsator.sdk.main.MelsaTorProcessor
import io.melsator.sdk.main.MelsaTorViewModel
import io.melsator.sdk.overlay.OverlayStateProvider
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.customsettings.CustomSettingsRepo
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.notifications.NotificationRepo
import io.melsator.sdk.repository.promotion.PromotionRepo
import io.melsator.sdk.usecases.AdvertisingUseCase
import io.melsator.sdk.usecases.TopicInviteUseCase
import io.melsator.sdk.usecases.TwitterUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MelsaTorViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Koin calls this each time the view model is requested, and each call constructs a new
     * instance. The return type is plain ViewModel, so every definition here has the same shape.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Each named argument is resolved by its exact class in the order written. A missing
        // definition makes get throw before the constructor runs. Session and PromoSession are
        // separate lookups, so each needs its own definition.
        return MelsaTorViewModel(
            notificationRepo = scope.get(clazz = NotificationRepo::class),
            session = scope.get(clazz = Session::class),
            messagingRepo = scope.get(clazz = MessagingRepo::class),
            promoSession = scope.get(clazz = PromoSession::class),
            analyticsRepo = scope.get(clazz = AnalyticsRepo::class),
            customSettingsRepo = scope.get(clazz = CustomSettingsRepo::class),
            twitterUseCase = scope.get(clazz = TwitterUseCase::class),
            topicInviteUseCase = scope.get(clazz = TopicInviteUseCase::class),
            dispatcherProvider = scope.get(clazz = SLRCoroutineDispatcherProvider::class),
            eventSessionProvider = scope.get(clazz = EventSessionProvider::class),
            overlayStateProvider = scope.get(clazz = OverlayStateProvider::class),
            gamesRepo = scope.get(clazz = GamesRepo::class),
            promotionRepo = scope.get(clazz = PromotionRepo::class),
            melsaTorProcessor = scope.get(clazz = MelsaTorProcessor::class),
            managedGroupSessionProvider = scope.get(clazz = ManagedGroupSessionProvider::class),
            advertisingUseCase = scope.get(clazz = AdvertisingUseCase::class),
            context = scope.get(clazz = Context::class)
        )
    }
}
