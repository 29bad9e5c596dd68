/*
 * Ties flow collection to a lifecycle owner: each call launches in its lifecycleScope, and
 * repeatOnLifecycle collects while the owner is at least the given state, cancelling below it and
 * restarting on return.
 */
package io.melsator.common.mvi

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Collects while the owner is at least created; stops when it is destroyed.
 */
fun <T> Flow<T>.collectWhenCreated(lifecycleOwner: LifecycleOwner, block: suspend (T) -> Unit) {
    lifecycleOwner.lifecycleScope.launch {
        // A CREATED block starts once and is cancelled only at destroy, so it never restarts.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            collectWhenStartedBlock(block)
        }
    }
}

/**
 * Collects while the owner is started, and starts again from the flow's current values after each
 * stop.
 */
fun <T> Flow<T>.collectWhenStarted(lifecycleOwner: LifecycleOwner, block: suspend (T) -> Unit) {
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectWhenStartedBlock(block)
        }
    }
}

/**
 * Like collectWhenStarted, but a new value cancels the block still running for the previous one.
 */
fun <T> Flow<T>.collectLatestWhenStarted(lifecycleOwner: LifecycleOwner, block: suspend (T) -> Unit) {
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Stopping also cancels any block that is still running.
            collectLatest(block)
        }
    }
}

/**
 * Collects only while the owner is resumed, so one-off events wait for a visible screen.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Flow<T>.collectWhenResumed(lifecycleOwner: LifecycleOwner, block: suspend (T) -> Unit) {
    lifecycleOwner.lifecycleScope.launch {
        // The flow is viewed as Flow<Any?> to fit the untyped helper, and each value is cast back
        // to T; both casts are unchecked and erased, so they cannot fail here.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            (this@collectWhenResumed as Flow<Any?>).collectWhenResumedBlock { block(it as T) }
        }
    }
}
