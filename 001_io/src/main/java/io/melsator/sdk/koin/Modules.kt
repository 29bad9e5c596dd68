/*
 * Declares the Koin dependency graph of the SDK: plain module values for shared services,
 * dispatchers, gRPC and repositories, plus functions that build modules from runtime arguments
 * (environment, migration flag). innerModule gathers all of them, with other module values, into
 * one module, so every definition ends up in the same container. Koin runs a definition's lambda
 * only when its type is first requested, so a definition may call get for a type declared in
 * another included module. Each single yields one instance per container, while a factory yields a
 * new one on every request.
 */
package io.melsator.sdk.koin

import android.content.Context
import io.melsator.auth.repository.auth.DemoAuthRepo
import io.melsator.auth.repository.auth.DemoAuthRepoImpl
import io.melsator.auth.repository.country.CountryRepo
import io.melsator.auth.repository.country.CountryRepoImpl
import io.melsator.common.data.database.buildAppDatabase
import io.melsator.common.data.environment.Environment
import io.melsator.common.data.environment.EnvironmentManager
import io.melsator.common.data.retrofit.FileService
import io.melsator.common.data.retrofit.JsonAndXmlConverters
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
import io.melsator.sdk.repository.advertising.AdvertisingRepo
import io.melsator.sdk.repository.advertising.AdvertisingRepoImpl
import io.melsator.sdk.repository.advertising.GooglePalRepo
import io.melsator.sdk.repository.advertising.GooglePalRepoImpl
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.analytics.AnalyticsRepoImpl
import io.melsator.sdk.repository.auth.AuthInterceptor
import io.melsator.sdk.repository.auth.AuthRepo
import io.melsator.sdk.repository.auth.AuthRepoImpl
import io.melsator.sdk.repository.customsettings.CustomSettingsRepo
import io.melsator.sdk.repository.customsettings.CustomSettingsRepoImpl
import io.melsator.sdk.repository.files.FilesRepo
import io.melsator.sdk.repository.files.FilesRepoImpl
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.repository.games.GamesRepoImpl
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.messaging.MessagingRepoImpl
import io.melsator.sdk.repository.notifications.NotificationRepo
import io.melsator.sdk.repository.notifications.NotificationRepoImpl
import io.melsator.sdk.repository.odds.OddsRepo
import io.melsator.sdk.repository.odds.OddsRepoImpl
import io.melsator.sdk.repository.phonecontact.PhoneContactRepo
import io.melsator.sdk.repository.phonecontact.PhoneContactRepoImpl
import io.melsator.sdk.repository.promotion.PromotionRepo
import io.melsator.sdk.repository.promotion.PromotionRepoImpl
import io.melsator.sdk.repository.publicchat.GetStreamImpl
import io.melsator.sdk.repository.publicchat.PublicChatRepo
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepoImpl
import io.melsator.sdk.repository.sports.events.SportEventsRepo
import io.melsator.sdk.repository.sports.events.SportEventsRepoImpl
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepoImpl
import io.melsator.sdk.repository.twitter.TwitterRepo
import io.melsator.sdk.repository.twitter.TwitterRepoImpl
import io.melsator.sdk.repository.watchparty.WatchPartyRepo
import io.melsator.sdk.repository.watchparty.WatchPartyRepoImpl
import io.melsator.sdk.usecases.AdvertisingUseCase
import io.melsator.sdk.usecases.NetworkConnectionUseCase
import io.melsator.sdk.usecases.PresenceUseCase
import io.melsator.sdk.usecases.SyncContactsUseCase
import io.melsator.sdk.usecases.SyncTopicsUseCase
import io.melsator.sdk.usecases.TwitterUseCase
import io.melsator.sdk.usecases.WatchPartyUseCase
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import io.melsator.common.utils.json
import io.melsator.sdk.BuildConfig
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Each singleOf builds its class through the constructor reference, and Koin resolves every
 * constructor parameter with get, so each parameter type must be defined somewhere in the
 * container.
 */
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
        // Arguments are positional and must keep the constructor's order. Creating the processor
        // resolves all 19 dependencies at once, so a missing definition for any of them surfaces
        // as a resolution error on the first request for either MelsaTorProcessorImpl or
        // MelsaTorProcessor.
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
    // Declared against the interface type, so consumers such as the processor above must request
    // SLRCoroutineDispatcherProvider rather than the implementation.
    single<SLRCoroutineDispatcherProvider> { SLRCoroutineDispatcherProviderImpl() }
}

/**
 * The flag is captured when the module is built, so it cannot change for the container's lifetime.
 */
internal fun databaseModule(executeFullDbMigration: Boolean) = module {
    // Because the rename sits inside the singleton lambda, it runs once, on the first request for
    // the database, and always before buildAppDatabase opens any file.
    single {
        if (executeFullDbMigration) {
            // move the old database file to the current database name before it is opened
            runCatching {
                val databaseName = "database.db"
                val databasePath =
                    androidContext().applicationContext.getDatabasePath(databaseName)
                // When no old file exists the block does nothing, so launching again with the flag
                // set is harmless.
                if (databasePath.exists()) {
                    val path = databasePath.path
                    // Example: ".../databases/database.db" loses its suffix to become
                    // ".../databases/", then gains "stream_layer.db", which keeps the file in the
                    // same directory.
                    val newPath = path.removeSuffix(databaseName) + "stream_layer.db"
                    databasePath.renameTo(File(newPath))
                    SLRLog.i("MelsaTor", "database was renamed: $newPath")
                }
            }.onFailure {
                SLRLog.i("MelsaTor", "database wasn't renamed: ${it.localizedMessage}")
            }
        }
        // Runs whatever the flag or the rename outcome was.
        buildAppDatabase(get<Context>())
    }
}

internal val grpcModule = module {
    // A factory, so every consumer gets a fresh GrpcInterceptor, though the AuthInterceptor and
    // DeviceInfoManager it receives are whatever those definitions supply. The two string
    // arguments are fixed literals.
    factory {
        GrpcInterceptor(
            get<AuthInterceptor>(),
            get<DeviceInfoManager>(),
            "2.19.0-beta.28",
            "5.150.0",
        )
    }
}

/**
 * Unlike the other modules this value is public. With singleOf plus bind, the implementation type
 * and its interface resolve to one shared instance, and consumers in this file request the
 * interface.
 */
val reposModule = module {
    singleOf(::TwitterRepoImpl) bind TwitterRepo::class
    singleOf(::SdkSettingsRepoImpl) bind SdkSettingsRepo::class
    singleOf(::AuthRepoImpl) bind AuthRepo::class
    singleOf(::TinodeContactRepoImpl) bind TinodeContactRepo::class
    singleOf(::PhoneContactRepoImpl) bind PhoneContactRepo::class
    singleOf(::FilesRepoImpl) bind FilesRepo::class
    singleOf(::NotificationRepoImpl) bind NotificationRepo::class
    singleOf(::SportEventsRepoImpl) bind SportEventsRepo::class
    singleOf(::MessagingRepoImpl) bind MessagingRepo::class
    singleOf(::AdvertisingRepoImpl) bind AdvertisingRepo::class
    singleOf(::WatchPartyRepoImpl) bind WatchPartyRepo::class
    singleOf(::CustomSettingsRepoImpl) bind CustomSettingsRepo::class
    singleOf(::AnalyticsRepoImpl) bind AnalyticsRepo::class
    singleOf(::GamesRepoImpl) bind GamesRepo::class
    singleOf(::OddsRepoImpl) bind OddsRepo::class
    singleOf(::DemoAuthRepoImpl) bind DemoAuthRepo::class
    singleOf(::CountryRepoImpl) bind CountryRepo::class
    // The one pairing that breaks the Impl naming pattern: requests for PublicChatRepo receive
    // GetStreamImpl.
    singleOf(::GetStreamImpl) bind PublicChatRepo::class
    singleOf(::GooglePalRepoImpl) bind GooglePalRepo::class
    singleOf(::PromotionRepoImpl) bind PromotionRepo::class
}

/**
 * The backend endpoint and the file downloads. FileService is only called with absolute URLs, so
 * the base URL is never requested on its own.
 */
internal fun apiServiceModule(environment: Environment) = module {
    // Holds the environment passed to apiServiceModule, with one instance per container.
    single { EnvironmentManager(environment) }

    // One OkHttpClient with default settings and no interceptors added here, shared by every
    // Retrofit call below.
    single { OkHttpClient.Builder().build() }

    // The qualified-type factory is given both a JSON converter built from the shared json
    // instance and a Simple XML converter, so one Retrofit instance can handle both formats.
    single {
        Retrofit.Builder()
            .client(get<OkHttpClient>())
            .baseUrl(BuildConfig.SL_WEB_URL)
            .addConverterFactory(
                JsonAndXmlConverters.QualifiedTypeConverterFactory(
                    jsonConverter = json.asConverterFactory("application/json".toMediaType()),
                    xmlConvertor = SimpleXmlConverterFactory.create()
                )
            )
            .build()
    }

    // The FileService implementation is generated from the interface by the shared Retrofit
    // instance, so it inherits its client, base URL and converters.
    single<FileService> { get<Retrofit>().create(FileService::class.java) }
}

/**
 * Everything the SDK's container holds: the modules above, the use cases, media and gRPC
 * services. KoinInjector builds the container from it.
 */
internal fun innerModule(environment: Environment, executeFullDbMigration: Boolean) = module {
    // The two parameterised modules are built here from this function's arguments. The last three
    // entries wrap declaration lambdas into modules. Since definitions resolve lazily, the list
    // order does not decide creation order.
    includes(
        dispatchersModule,
        sessionModule,
        apiServiceModule(environment),
        databaseModule(executeFullDbMigration),
        grpcModule,
        commonModule,
        watchPartySessionModule,
        reposModule,
        viewModelsModule,
        module(moduleDeclaration = UseCasesModuleLambda),
        module(moduleDeclaration = MediaModuleConfig),
        module(moduleDeclaration = GrpcModuleConfig),
    )
}
