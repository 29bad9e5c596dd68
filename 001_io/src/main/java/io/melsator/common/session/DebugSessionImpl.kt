/*
 * Mirrors debug values into read-only state flows for inspection. The organization id and stream
 * event id are copied from upstream flows by two collectors started at construction. The games
 * event id and question are set only through direct calls. release stops the upstream copying.
 */
package io.melsator.common.session

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class DebugSessionImpl(
    private val session: Session,
    eventSessionProvider: EventSessionProvider,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : DebugSession {
    /**
     * Both collectors run in this scope, so cancelling it in release ends them together.
     */
    private val scope = provideCoroutineScope(dispatcherProvider.default, DebugSessionImpl::class.simpleName)

    override val sdkVersion: String = "2.19.0-beta.28"

    private val _orgIdState = MutableStateFlow<String?>(null)
    /**
     * Null until the first settings emission, and reset to null whenever settings is null.
     */
    override val orgIdState: StateFlow<String?> = _orgIdState

    private val _eventIdState = MutableStateFlow<Long?>(null)
    override val eventIdState: StateFlow<Long?> = _eventIdState

    private val _gamesEventIdState = MutableStateFlow<Long?>(null)
    override val gamesEventIdState: StateFlow<Long?> = _gamesEventIdState

    private val _gamesQuestionState = MutableStateFlow<String?>(null)
    override val gamesQuestionState: StateFlow<String?> = _gamesQuestionState

    init {
        scope.launch {
            session.organizationSettingsChangeListener.collect { settings ->
                _orgIdState.value = settings?.id
            }
        }

        scope.launch {
            eventSessionProvider.streamDataUpdates.collect { streamData ->
                _eventIdState.value = streamData?.id
            }
        }
    }

    /**
     * Not an override, so callers need the concrete class rather than DebugSession to reach it.
     */
    fun logGamesSubscribedEventId(value: Long?) {
        _gamesEventIdState.value = value
    }

    fun logGamesQuestion(value: String?) {
        _gamesQuestionState.value = value
    }

    /**
     * After cancellation the organization and event ids freeze at their last values, while the
     * games setters keep working because they write directly.
     */
    override fun release() {
        scope.cancel()
    }
}
