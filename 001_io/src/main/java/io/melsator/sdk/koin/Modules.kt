package io.melsator.sdk.koin

import android.content.Context
import io.melsator.common.data.database.buildAppDatabase
import io.melsator.common.data.grpc.GrpcInterceptor
import io.melsator.common.data.identifier.DeviceInfoManager
import io.melsator.common.data.notifications.InAppNotificationsService
import io.melsator.common.data.notifications.PushNotificationsService
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProviderImpl
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.ShareProvider
import io.melsator.sdk.main.MelsaTorProcessor
import io.melsator.sdk.main.MelsaTorProcessorImpl
import io.melsator.sdk.overlay.OverlayStateProvider
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.auth.AuthInterceptor
import io.melsator.sdk.repository.auth.AuthRepo
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.notifications.NotificationRepo
import io.melsator.sdk.repository.publicchat.PublicChatRepo
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.usecases.AdvertisingUseCase
import io.melsator.sdk.usecases.NetworkConnectionUseCase
import io.melsator.sdk.usecases.PresenceUseCase
import io.melsator.sdk.usecases.SyncContactsUseCase
import io.melsator.sdk.usecases.SyncTopicsUseCase
import io.melsator.sdk.usecases.TwitterUseCase
import io.melsator.sdk.usecases.WatchPartyUseCase
import java.io.File
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

internal val commonModule = module {
    singleOf(::DeviceInfoManager)
    singleOf(::TinodeService)
    singleOf(::ShareProvider)
    singleOf(::InAppNotificationsService)
    singleOf(::PushNotificationsService)
    singleOf(::OverlayStateProvider)

    // bind makes MelsaTorProcessor resolve to this same singleton, so both types share one
    // processor.
    single {
        MelsaTorProcessorImpl(
            get<PublicChatRepo>(),
            get<Session>(),
            get<SdkSettingsRepo>(),
            get<MessagingRepo>(),
            get<AuthRepo>(),
            get<TinodeContactRepo>(),
            get<GamesRepo>(),
            get<NotificationRepo>(),
            get<AnalyticsRepo>(),
            get<AuthInterceptor>(),
            get<PresenceUseCase>(),
            get<SyncTopicsUseCase>(),
            get<WatchPartyUseCase>(),
            get<NetworkConnectionUseCase>(),
            get<TwitterUseCase>(),
            get<SyncContactsUseCase>(),
            get<Context>(),
            get<SLRCoroutineDispatcherProvider>(),
            get<AdvertisingUseCase>()
        )
    }.bind<MelsaTorProcessor>()
}

internal val dispatchersModule = module {
    // Registered against the interface, so consumers must request SLRCoroutineDispatcherProvider
    // rather than the Impl type.
    single<SLRCoroutineDispatcherProvider> { SLRCoroutineDispatcherProviderImpl() }
}

internal fun databaseModule(executeFullDbMigration: Boolean) = module {
    // Runs once, when the database singleton is first resolved, so the rename always happens
    // before buildAppDatabase opens the file.
    single {
        if (executeFullDbMigration) {
            // move the old database file to the current database name before it is opened
            runCatching {
                val databaseName = "database.db"
                val databasePath =
                    androidContext().applicationContext.getDatabasePath(databaseName)
                // With no old file there is nothing to move, and the database is built under the
                // current name.
                if (databasePath.exists()) {
                    val path = databasePath.path
                    // Only the trailing file name is swapped. For example,
                    // ".../databases/database.db" becomes ".../databases/stream_layer.db" in the
                    // same directory.
                    val newPath = path.removeSuffix(databaseName) + "stream_layer.db"
                    databasePath.renameTo(File(newPath))
                    SLRLog.i("MelsaTor", "database was renamed: $newPath")
                }
            }.onFailure {
                // Any exception is only logged, so a failed move never stops the database from
                // being built below.
                SLRLog.i("MelsaTor", "database wasn't renamed: ${it.localizedMessage}")
            }
        }
        buildAppDatabase(get<Context>())
    }
}

internal val grpcModule = module {
    // factory builds a new interceptor on every injection, unlike the singletons above.
    factory {
        GrpcInterceptor(
            get<AuthInterceptor>(),
            get<DeviceInfoManager>(),
            "2.19.0-beta.28",
            "5.150.0",
        )
    }
}
