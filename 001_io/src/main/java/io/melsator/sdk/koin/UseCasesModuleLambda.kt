/*
 * Registers the SDK's use cases by building Koin's definition objects directly. For each use case,
 * invoke wraps a Function2 factory object in a BeanDefinition, wraps that in a
 * FactoryInstanceFactory, indexes it in the module under its class, and then wraps it as a
 * KoinDefinition. Every definition is Kind.Factory, so each lookup builds a new use case, and
 * callers resolving the same type get separate instances. Definitions carry no qualifier and no
 * secondary types, so they are found only by asking for the exact class without a qualifier, as
 * the view-model factories' scope.get calls do.
 */
package io.melsator.sdk.koin

import io.melsator.sdk.usecases.AdvertisingUseCase
import io.melsator.sdk.usecases.ChatMessagesUseCase
import io.melsator.sdk.usecases.InviteContactsUseCase
import io.melsator.sdk.usecases.InviteUseCase
import io.melsator.sdk.usecases.NetworkConnectionUseCase
import io.melsator.sdk.usecases.PresenceUseCase
import io.melsator.sdk.usecases.StatisticsUseCase
import io.melsator.sdk.usecases.SyncContactsUseCase
import io.melsator.sdk.usecases.SyncTopicsUseCase
import io.melsator.sdk.usecases.TopicInviteUseCase
import io.melsator.sdk.usecases.TwitterUseCase
import io.melsator.sdk.usecases.WatchPartyUseCase

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

/**
 * Koin's root scope qualifier (the scope every definition here belongs to).
 */
private val rootScopeQualifier = StringQualifier("_root_")

// Registers every use case as a factory in the root scope.
object UseCasesModuleLambda : Function1<Module, Unit> {
  // The twelve blocks are independent and all follow the same four steps. Adding a use case means
  // repeating one block with only the type and its factory object changed.
  override fun invoke(module: Module) {
    // It is typed as Function2 so it fits BeanDefinition's definition slot. Koin calls its invoke
    // with the resolving scope and the lookup parameters each time an InviteUseCase is requested.
    val definition_1: Function2<Scope, ParametersHolder, InviteUseCase> = InviteUseCaseFactory()
    // The arguments, in order, are: the owning scope qualifier, the primary type, the qualifier
    // (null, so unqualified), the factory object, the kind, and the secondary types (empty, so no
    // supertype resolves to it).
    val definition_2 = BeanDefinition<InviteUseCase>(rootScopeQualifier,
        InviteUseCase::class, null, definition_1,
        Kind.Factory, emptyList())
    // FactoryInstanceFactory keeps no cached instance, so each get runs the definition again, as
    // Kind.Factory requires.
    val factory_2 = FactoryInstanceFactory(definition_2)
    // Indexing under the primary type's key is what lets a lookup for InviteUseCase find this
    // factory. A definition that is built but not indexed is never resolved.
    module.indexPrimaryType(factory_2)
    // With null passed to onOptions, the definition's options stay as they are. The returned
    // KoinDefinition is not kept, because the module already holds the factory.
    KoinDefinition(module, factory_2).onOptions(null)

    val definition_3: Function2<Scope, ParametersHolder, SyncTopicsUseCase> =
        SyncTopicsUseCaseFactory()
    val definition_4 = BeanDefinition<SyncTopicsUseCase>(rootScopeQualifier,
        SyncTopicsUseCase::class, null, definition_3,
        Kind.Factory, emptyList())
    val factory_4 = FactoryInstanceFactory(definition_4)
    module.indexPrimaryType(factory_4)
    KoinDefinition(module, factory_4).onOptions(null)

    val definition_5: Function2<Scope, ParametersHolder, SyncContactsUseCase> =
        SyncContactsUseCaseFactory()
    val definition_6 = BeanDefinition<SyncContactsUseCase>(rootScopeQualifier,
        SyncContactsUseCase::class, null, definition_5,
        Kind.Factory, emptyList())
    val factory_6 = FactoryInstanceFactory(definition_6)
    module.indexPrimaryType(factory_6)
    KoinDefinition(module, factory_6).onOptions(null)

    val definition_7: Function2<Scope, ParametersHolder, TopicInviteUseCase> =
        TopicInviteUseCaseFactory()
    val definition_8 = BeanDefinition<TopicInviteUseCase>(rootScopeQualifier,
        TopicInviteUseCase::class, null, definition_7,
        Kind.Factory, emptyList())
    val factory_8 = FactoryInstanceFactory(definition_8)
    module.indexPrimaryType(factory_8)
    KoinDefinition(module, factory_8).onOptions(null)

    val definition_9: Function2<Scope, ParametersHolder, ChatMessagesUseCase> =
        ChatMessagesUseCaseFactory()
    val definition_10 = BeanDefinition<ChatMessagesUseCase>(rootScopeQualifier,
        ChatMessagesUseCase::class, null, definition_9,
        Kind.Factory, emptyList())
    val factory_10 = FactoryInstanceFactory(definition_10)
    module.indexPrimaryType(factory_10)
    KoinDefinition(module, factory_10).onOptions(null)

    val definition_11: Function2<Scope, ParametersHolder, InviteContactsUseCase> =
        InviteContactsUseCaseFactory()
    val definition_12 = BeanDefinition<InviteContactsUseCase>(rootScopeQualifier,
        InviteContactsUseCase::class, null, definition_11,
        Kind.Factory, emptyList())
    val factory_12 = FactoryInstanceFactory(definition_12)
    module.indexPrimaryType(factory_12)
    KoinDefinition(module, factory_12).onOptions(null)

    val definition_13: Function2<Scope, ParametersHolder, NetworkConnectionUseCase> =
        NetworkConnectionUseCaseFactory()
    val definition_14 = BeanDefinition<NetworkConnectionUseCase>(rootScopeQualifier,
        NetworkConnectionUseCase::class, null, definition_13,
        Kind.Factory, emptyList())
    val factory_14 = FactoryInstanceFactory(definition_14)
    module.indexPrimaryType(factory_14)
    KoinDefinition(module, factory_14).onOptions(null)

    val definition_15: Function2<Scope, ParametersHolder, PresenceUseCase> = PresenceUseCaseFactory()
    val definition_16 = BeanDefinition<PresenceUseCase>(rootScopeQualifier,
        PresenceUseCase::class, null, definition_15,
        Kind.Factory, emptyList())
    val factory_16 = FactoryInstanceFactory(definition_16)
    module.indexPrimaryType(factory_16)
    KoinDefinition(module, factory_16).onOptions(null)

    // StatisticsUseCase is the one BasketballStatisticsViewModelFactory resolves, and each of
    // those view models receives a new instance.
    val definition_17: Function2<Scope, ParametersHolder, StatisticsUseCase> =
        StatisticsUseCaseFactory()
    val definition_18 = BeanDefinition<StatisticsUseCase>(rootScopeQualifier,
        StatisticsUseCase::class, null, definition_17,
        Kind.Factory, emptyList())
    val factory_18 = FactoryInstanceFactory(definition_18)
    module.indexPrimaryType(factory_18)
    KoinDefinition(module, factory_18).onOptions(null)

    // TwitterUseCase reaches TwitterViewModelFactory by type with no qualifier, which matches the
    // null qualifier given in definition_20.
    val definition_19: Function2<Scope, ParametersHolder, TwitterUseCase> = TwitterUseCaseFactory()
    val definition_20 = BeanDefinition<TwitterUseCase>(rootScopeQualifier,
        TwitterUseCase::class, null, definition_19,
        Kind.Factory, emptyList())
    val factory_20 = FactoryInstanceFactory(definition_20)
    module.indexPrimaryType(factory_20)
    KoinDefinition(module, factory_20).onOptions(null)

    // WhosWatchingViewModelFactory requests WatchPartyUseCase, along with InviteUseCase,
    // InviteContactsUseCase and TopicInviteUseCase above.
    val definition_21: Function2<Scope, ParametersHolder, WatchPartyUseCase> =
        WatchPartyUseCaseFactory()
    val definition_22 = BeanDefinition<WatchPartyUseCase>(rootScopeQualifier,
        WatchPartyUseCase::class, null, definition_21,
        Kind.Factory, emptyList())
    val factory_22 = FactoryInstanceFactory(definition_22)
    module.indexPrimaryType(factory_22)
    KoinDefinition(module, factory_22).onOptions(null)

    // AdvertisingUseCase comes last, but resolution goes through the type index rather than the
    // order of these blocks.
    val definition_23: Function2<Scope, ParametersHolder, AdvertisingUseCase> =
        AdvertisingUseCaseFactory()
    val definition_24 = BeanDefinition<AdvertisingUseCase>(rootScopeQualifier,
        AdvertisingUseCase::class, null, definition_23,
        Kind.Factory, emptyList())
    val factory_24 = FactoryInstanceFactory(definition_24)
    module.indexPrimaryType(factory_24)
    KoinDefinition(module, factory_24).onOptions(null)
  }
}
