/*
 * Builds a ProfileSettingsViewModel for Koin from the scope's analytics, SDK settings and Tinode
 * contact repositories, the Tinode service, the session and the dispatcher provider; the
 * parameters holder is not read.
 */
package io.melsator.sdk.koin

import androidx.lifecycle.ViewModel
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.sdk.profile.settings.ProfileSettingsViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProfileSettingsViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // The constructor names its dispatcher argument ioDispatcherProvider, but it is filled
        // with the same SLRCoroutineDispatcherProvider type that the other definitions pass as
        // dispatcherProvider.
        return ProfileSettingsViewModel(
            analyticsRepo = scope.get(clazz = AnalyticsRepo::class),
            sdkSettingsRepo = scope.get(clazz = SdkSettingsRepo::class),
            tinodeContactRepo = scope.get(clazz = TinodeContactRepo::class),
            tinodeService = scope.get(clazz = TinodeService::class),
            session = scope.get(clazz = Session::class),
            ioDispatcherProvider = scope.get(clazz = SLRCoroutineDispatcherProvider::class)
        )
    }
}
