/*
 * Backs a profile screen by holding a ProfileState and sending name, public-name, avatar and
 * logout requests to DemoAuthRepo, then reporting each outcome to the UI as a view event. The init
 * block starts collecting the repository's user-change stream, so user objects from outside this
 * class also overwrite the state's user. The name setters share the isLoading flag as a guard:
 * while one request runs, later name calls return without doing anything. Avatar files are decoded
 * on the io dispatcher before being placed in state.
 */
package io.melsator.auth.ui.content

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable

import androidx.lifecycle.viewModelScope

import io.melsator.auth.repository.auth.DemoAuthRepo
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRViewModel
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.MelsaTorDemo
import io.melsator.sdk.model.auth.UpdateUserException

import java.io.File

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AuthProfileViewModel(
    private val authRepo: DemoAuthRepo,
    internal val context: Context,
    private val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<ProfileState>(
    initialState = ProfileState(),
    dispatcherProvider = coroutineDispatcherProvider,
) {

    val user = stateSlice { user }

    /**
     * Null values are filtered out, so a failed decode in loadTempAvatar emits nothing and
     * collectors keep the last bitmap they saw.
     */
    val tempAvatar = stateSlice { tempAvatar }
        .filterNotNull()

    init {
        subToUserUpdates()
    }

    /**
     * Returns the updated user, or null on failure. An UpdateUserException becomes
     * OnUpdateNameError with a message built from context, and any other error becomes a generic
     * SLRShowError.
     */
    private suspend fun setName(name: String): MelsaTorDemo.User? {
        return authRepo.updateUserName(name).onFailure {
            _viewEvents.trySend(
                when (it) {
                    is UpdateUserException -> OnUpdateNameError(it.getMessage(context))
                    else -> SLRShowError(it.toErrorMessage())
                }
            )
        }.getOrNull()
    }

    private suspend fun setPublicName(name: String): MelsaTorDemo.User? {
        return authRepo.updatePublicUserName(name).onFailure {
            _viewEvents.trySend(
                when (it) {
                    is UpdateUserException -> OnUpdatePublicNameError(it.getMessage(context))
                    else -> SLRShowError(it.toErrorMessage())
                }
            )
        }.getOrNull()
    }

    /**
     * Runs for the lifetime of viewModelScope and replaces the state's user with every value the
     * repository emits.
     */
    private fun subToUserUpdates() {
        viewModelScope.launch {
            authRepo.userChangeListener.collect { user -> updateState { copy(user = user) } }
        }
    }

    fun setUserName(name: String?) {
        // Null or empty names are ignored, and so is a call made while any request that set
        // isLoading is still running.
        if (name.isNullOrEmpty() || currentState.isLoading) return
        updateState(forceUpdate = true) { copy(isLoading = true) }
        viewModelScope.launch {
            val user = setName(name)
            if (user != null) {
                updateState { copy(user = user, isLoading = false) }
                _viewEvents.trySend(OnNameSaved)
            } else updateState(forceUpdate = true) { copy(isLoading = false) }
        }
    }

    fun setPublicUserName(name: String?) {
        if (name.isNullOrEmpty() || currentState.isLoading) return
        updateState(forceUpdate = true) { copy(isLoading = true) }
        viewModelScope.launch {
            val user = setPublicName(name)
            if (user != null) {
                updateState { copy(user = user, isLoading = false) }
                _viewEvents.trySend(OnPublicNameSaved)
            } else updateState(forceUpdate = true) { copy(isLoading = false) }

        }
    }

    /**
     * Both names must be non-empty. For a current user named "Ann", setNames("Ann", "bob") skips
     * setName and calls only setPublicName("bob"). If the name update fails, the public name is
     * not attempted. Unlike the single setters, no saved event is sent and the state's user is not
     * set from the result.
     */
    fun setNames(name: String?, publicName: String?) {
        if (name.isNullOrEmpty() || publicName.isNullOrEmpty() || currentState.isLoading) return
        updateState(forceUpdate = true) { copy(isLoading = true) }
        viewModelScope.launch {
            // only names that differ from the current user are sent to the repository
            if (currentState.user?.name != name && setName(name) == null) {
                updateState(forceUpdate = true) { copy(isLoading = false) }
                return@launch
            }
            if (currentState.user?.publicName == publicName) {
                updateState(forceUpdate = true) { copy(isLoading = false) }
                return@launch
            }
            if (setPublicName(publicName) == null) {
                updateState(forceUpdate = true) { copy(isLoading = false) }
                return@launch
            }
            updateState(forceUpdate = true) { copy(isLoading = false) }
        }
    }

    /**
     * Has no isLoading guard and passes a null avatar to the repository unchanged. Returns the Job
     * so a caller can wait for it to finish.
     */
    fun setUserAvatar(avatar: Bitmap?): Job {
        return viewModelScope.launch {
            updateState { copy(isLoading = true) }
            // On failure isLoading is reset to false as well.
            authRepo.updateUserImage(avatar)
                .onFailure {
                    updateState(forceUpdate = true) { copy(isLoading = false) }
                    _viewEvents.trySend(SLRShowError(it.toErrorMessage()))
                }
                .onSuccess { user -> updateState { copy(user = user, isLoading = false) } }
        }
    }

    fun loadTempAvatar(file: File) {
        viewModelScope.launch {
            // Any exception thrown while decoding becomes a null drawable. If decodeFile cannot
            // read the file, the bitmap is null as well. Either way, null is stored in state.
            val drawable = runCatching {
                withContext(coroutineDispatcherProvider.io) {
                    BitmapDrawable(context.resources, BitmapFactory.decodeFile(file.absolutePath))
                }
            }.getOrNull()
            updateState { copy(tempAvatar = drawable?.bitmap) }
        }
    }

    fun isLoggedIn(): Boolean {
        return MelsaTor.isUserAuthorized()
    }

    fun isMinNameLengthValid(name: String?): Boolean {
        // Counts UTF-16 chars, so "ab" fails and "abc" passes.
        return name != null && name.length >= 3
    }

    fun logout(): Job {
        return viewModelScope.launch {
            authRepo.logout()
                .onFailure { _viewEvents.trySend(SLRShowError(it.toErrorMessage())) }
                .onSuccess {
                    updateState { copy(user = null) }
                    // Uses send rather than trySend, so this suspends until the event is accepted,
                    // after the user has already been cleared.
                    _viewEvents.send(LogoutEvent)
                }
        }
    }

}
