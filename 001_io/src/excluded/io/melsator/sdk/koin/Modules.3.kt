/*
 * Builds the Koin dependency graph for the SDK: innerModule gathers eleven sub-modules covering
 * dispatchers, session, networking, database, gRPC, shared services, media, watch-party pieces,
 * repositories, view models and use cases. Definitions are created lazily when first requested.
 * Each get() resolves a constructor argument by its expected type from any included module, so the
 * order of the sub-modules does not express a dependency order. The environment and the migration
 * flag given to innerModule are captured once and stay fixed for the lifetime of the container.
 */
package io.melsator.sdk.koin

import com.jakewharton.retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory
import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.environment.Environment
import io.melsator.common.data.environment.EnvironmentManager
import io.melsator.common.data.grpc.ChatGrpcService
import io.melsator.common.data.identifier.DeviceInfoManager
import io.melsator.common.data.notifications.InAppNotificationsService
import io.melsator.common.data.notifications.PushNotificationsService
import io.melsator.common.data.retrofit.FileService
import io.melsator.common.data.retrofit.JsonAndXmlConverters
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.ShareProvider
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.notifications.NotificationRepo
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

/**
 * Each argument is passed only to the sub-module that needs it: environment to the API module and
 * the migration flag to the database module.
 */
internal fun innerModule(environment: Environment, executeFullDbMigration: Boolean) = module {
    includes(
        dispatchersModule(),
        sessionModule(),
        apiServiceModule(environment),
        databaseModule(executeFullDbMigration),
        grpcModule(),
        commonModule(),
        mediaModule(),
        watchPartySessionModule(),
        reposModule(),
        viewModelsModule(),
        useCasesModule()
    )
}

private fun dispatchersModule() = module {
    // A factory builds a new provider on every injection instead of sharing one instance.
    factory<SLRCoroutineDispatcherProvider> { DefaultSLRCoroutineDispatcherProvider() }
}

private fun sessionModule() = module {
    // Five arguments are resolved from the graph by type, while the version name is a compile-time
    // value from BuildConfig.
    single { Session(get(), get(), get(), get(), get(), BuildConfig.VERSION_NAME) }
}

private fun apiServiceModule(environment: Environment) = module {
    // Wraps the environment captured when the module was built, so later lookups always see that
    // same value.
    single<EnvironmentManager> { EnvironmentManager(environment) }

    // The default builder adds no interceptors, so OkHttp's default timeouts apply, and every
    // Retrofit call shares this one client.
    single<OkHttpClient> {
        OkHttpClient.Builder()
            .build()
    }

    single<Retrofit> {
        // get() supplies the OkHttpClient singleton above. Retrofit's baseUrl throws unless the
        // URL ends with a slash. A single converter factory receives both a kotlinx JSON
        // converter, using strict Json.Default, and a SimpleXML converter.
        Retrofit.Builder()
            .client(get())
            .baseUrl("https://www.media-platform.example/")
            .addConverterFactory(
                JsonAndXmlConverters.QualifiedTypeConverterFactory(
                    jsonConverter = KotlinSerializationConverterFactory.create(
                        Json.Default,
                        "application/json".toMediaType()
                    ),
                    xmlConvertor = SimpleXmlConverterFactory.create()
                )
            )
            .build()
    }

    // Retrofit creates a proxy that implements the FileService interface, and because it is a
    // single it is built once and reused.
    single<FileService> { get<Retrofit>().create(FileService::class.java) }
}

private fun mediaModule() = module {
    single<PlayerManager> { PlayerManager(get(), get(), get(), BuildConfig.DEBUG) }
}

private fun grpcModule() = module {
    // Built through the getService function with seven graph-resolved arguments rather than
    // through a constructor.
    single<ChatGrpcService> { ChatGrpcService.getService(get(), get(), get(), get(), get(), get(), get()) }
}

private fun databaseModule(executeFullDbMigration: Boolean) = module {
    // The migration flag from innerModule reaches the database only at this point.
    single<AppDatabase> { AppDatabase.getInstance(get(), executeFullDbMigration) }
}

private fun reposModule() = module {
    // SettingsRepo is the only repository here that is constructed without arguments.
    single<SettingsRepo> { SettingsRepo() }
    single<PoppitoRequestRepo> { PoppitoRequestRepo(get(), get()) }
    single<AnalyticsRepo> { AnalyticsRepo(get(), get(), get(), get()) }
    single<ProgrammaticBettingRepo> { ProgrammaticBettingRepo(get(), get(), get()) }
    single<ChatSessionRepo> { ChatSessionRepo(get(), get(), get(), get(), get(), get()) }
    single<MessagingRepo> { MessagingRepo(get(), get(), get()) }
    single<UserNotificationRepo> { UserNotificationRepo(get()) }
    single<NotificationRepo> { NotificationRepo(get()) }
    single<ReactionsRepo> { ReactionsRepo(get(), get(), get()) }
    single<BettingRepo> { BettingRepo(get(), get(), get()) }
    single<ReferralRepo> { ReferralRepo(get(), get(), get()) }
    single<LinksRepo> { LinksRepo(get(), get()) }
    single<CollectibleAssetsRepo> { CollectibleAssetsRepo(get(), get(), get()) }
    // The arguments are matched to parameters by type, so if any of them has no definition,
    // resolution fails only when EventRepo is first requested.
    single<EventRepo> { EventRepo(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single<PoppitoRepo> { PoppitoRepo(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single<PoppitoQuickTagRepo> { PoppitoQuickTagRepo(get(), get(), get()) }
    single<PlayerRepo>{ PlayerRepo(get(), get(), get(), get(), get()) }
    single<GroupRepo> { GroupRepo(get(), get(), get(), get()) }
    single<WatchPartyRepo> { WatchPartyRepo(get(), get(), get(), get(), get()) }
    single<TopicRepo> { TopicRepo(get(), get(), get(), get()) }
    single<TopicsFlowRepo> { TopicsFlowRepo(get(), get(), get()) }
}

/**
 * A viewModel definition gives each owner its own instance tied to the Android ViewModel
 * lifecycle, and its arguments are resolved from the same graph.
 */
private fun viewModelsModule() = module {
    viewModel<InAppChatViewModel> { InAppChatViewModel(get(), get(), get(), get(), get()) }
    viewModel<GroupsViewModel> { GroupsViewModel(get(), get(), get(), get()) }
    viewModel<ProgrammaticBettingViewModel> { ProgrammaticBettingViewModel(get(), get(), get()) }
    viewModel<WatchPartyViewModel> { WatchPartyViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel<PoppitoViewModel> { PoppitoViewModel(get(), get(), get(), get(), get(), get(), get()) }
}

private fun useCasesModule() = module {
    // As a factory, every injection receives a fresh use case.
    factory<JoinWatchPartyUseCase> { JoinWatchPartyUseCase(get(), get()) }
}

private fun commonModule() = module {
    // singleOf resolves every constructor parameter of the referenced class through the graph.
    singleOf(::DeviceInfoManager)
    singleOf(::TinodeService)
    singleOf(::ShareProvider)
    singleOf(::InAppNotificationsService)
    singleOf(::PushNotificationsService)
    single<FormatManager> { FormatManager() }
    single<LaunchActivityManager> { LaunchActivityManager(get(), get()) }
}

/**
 * Unlike the other sub-modules this function is public, so code outside this file can include it
 * directly.
 */
fun watchPartySessionModule() = module {
    single<AssetManager> { AssetManager(get()) }

    single<WatchPartySessionHolder> {
        WatchPartySessionHolder(get(), get(), get(), get(), get(), get())
    }

    single<WatchPartyMediaEventHandler> {
        WatchPartyMediaEventHandler(get(), get(), get(), get())
    }

    single<WatchPartyNavigator> { WatchPartyNavigator() }
    // Resolved lazily like the other singles here, so its arguments must be defined somewhere in
    // the included modules by the time it is first requested.
    single<WatchPartyJoiner> { WatchPartyJoiner(get(), get(), get(), get(), get(), get()) }
}
