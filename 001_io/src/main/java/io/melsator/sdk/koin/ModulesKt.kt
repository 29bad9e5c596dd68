/*
 * Registers session-related classes as Koin singletons, each built through its constructor with
 * dependencies resolved from the container.
 */
package io.melsator.sdk.koin

import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.ManagedGroupSessionProvider
import io.melsator.common.session.PromoSession
import io.melsator.common.session.Session
import io.melsator.common.session.SessionPrefImpl
import io.melsator.sdk.repository.auth.AuthInterceptor
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

internal val sessionModule = module {
    // The bind makes requests for Session return this same SessionPrefImpl instance.
    singleOf(::SessionPrefImpl) bind Session::class
    singleOf(::PromoSession)
    singleOf(::EventSessionProvider)
    singleOf(::ManagedGroupSessionProvider)
    singleOf(::AuthInterceptor)
}
