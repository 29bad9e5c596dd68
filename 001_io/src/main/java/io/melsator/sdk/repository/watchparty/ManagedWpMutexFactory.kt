package io.melsator.sdk.repository.watchparty

import kotlinx.coroutines.sync.Mutex

/**
 * Creates the unlocked [Mutex] behind [WatchPartyRepoImpl]'s lazily
 * initialized managed-watch-party mutex.
 */
internal object ManagedWpMutexFactory : () -> Mutex {
    /**
     * Each call returns a new unlocked Mutex, so the holder must keep and share one instance.
     */
    override fun invoke(): Mutex = Mutex()
}
