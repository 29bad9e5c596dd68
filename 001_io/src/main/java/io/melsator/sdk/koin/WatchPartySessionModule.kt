/*
 * Registers the watch-party session manager and plugin in Koin as singletons, each built through
 * its constructor with arguments resolved from the container.
 */
package io.melsator.sdk.koin

import io.melsator.common.session.WatchPartySessionManager
import io.melsator.common.session.WatchPartySessionPlugin
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

internal val watchPartySessionModule = module {
    singleOf(::WatchPartySessionManager)
    singleOf(::WatchPartySessionPlugin)
}
