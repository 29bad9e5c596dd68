/*
 * updateState runs each reducer under a lock on the state flow and logs each applied state when a
 * logger is set. stateSlice maps and deduplicates on the default dispatcher. Events wait in an
 * unlimited channel until a collector takes them, and the consume helpers fold a Result into
 * success and failure handlers.
 */
package io.melsator.common.mvi

import androidx.lifecycle.ViewModel
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.logError
import io.melsator.common.utils.SLRLog
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Base of the screens' view models: one state held in a StateFlow, changed only through
 * updateState reducers, read by views through stateSlice, plus a channel of one-off view events.
 */
abstract class SLRViewModel<S>(
    initialState: S,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) : ViewModel() {

    protected val _state: MutableStateFlow<S> = MutableStateFlow(initialState)

    /**
     * A snapshot; it can change right after being read.
     */
    val currentState: S get() = _state.value

    /**
     * Unlimited, so events sent before the view collects are queued; each is received once.
     */
    internal val _viewEvents: Channel<SLRViewEvent> = Channel(Channel.UNLIMITED)

    /**
     * receiveAsFlow hands each event to one collector only, so two collectors split the events
     * between them.
     */
    val viewEvents: Flow<SLRViewEvent> = _viewEvents.receiveAsFlow()

    /**
     * A part of the state that emits only when that part changes; the selector may read the
     * state as receiver or as its parameter.
     */
    fun <T> stateSlice(selector: suspend S.(S) -> T): Flow<T> =
        _state.map { state -> state.selector(state) }
            .distinctUntilChanged()
            .flowOn(dispatcherProvider.default)

    /**
     * Applies the reducer to the current state. An equal new state is dropped; forceUpdate only
     * has it set and logged anyway, since the StateFlow itself emits nothing for a value equal to
     * the current one.
     */
    fun updateState(forceUpdate: Boolean = false, reducer: S.(S) -> S) {
        // The lock makes read, reduce and write one step, so concurrent callers cannot lose each
        // other's updates; the reducer runs while the lock is held.
        synchronized(_state) {
            val old = _state.value
            val new = old.reducer(old)
            // Equality means equals: with forceUpdate false, a new state equal to the old one
            // leaves the state and the log untouched.
            if (forceUpdate || new != old) {
                _state.value = new
                // simpleName is null for anonymous classes, hence the fallback tag.
                stateLogger?.let { SLRLog.d(this::class.simpleName ?: "SLRViewModel", it(new)) }
            }
        }
    }

    private var stateLogger: ((S) -> String)? = null

    /** Each state that updateState applies is logged as the given function renders it. */
    fun setStateLogger(logger: (S) -> String) {
        stateLogger = logger
    }

    /** For reducer objects, such as the XxxUpdate classes. */
    fun <R : (S) -> S> updateState(forceUpdate: Boolean, reducer: R) {
        // Adapts a function-type reducer object to the receiver-lambda form.
        updateState(forceUpdate) { state -> reducer(state) }
    }

    fun <R : (S) -> S> updateState(reducer: R) {
        updateState(false) { state -> reducer(state) }
    }

    /**
     * Hands a success's value to success and a failure to failure; by default a failure is only
     * logged (callers that show an error pass their own failure, e.g. InviteViewModel.loadEvent).
     */
    suspend fun <T> Result<T>.consume(
        failure: suspend (Throwable) -> Unit = { it.logError() },
        success: suspend (T) -> Unit = {},
    ) {
        fold(
            onSuccess = { success(it) },
            onFailure = { failure(it) },
        )
    }

    suspend fun <T> consume(source: Result<T>, consumer: suspend (T) -> Unit) {
        // Failures take the default handler and are only logged.
        source.consume(success = consumer)
    }
}
