/*
 * Declares the authentication operations (phone-code, bypass and anonymous sign-in, logout and
 * profile updates) and exposes the current user as a flow.
 */
package io.melsator.sdk.repository.auth

import android.graphics.Bitmap
import io.melsator.sdk.SLRException
import io.melsator.sdk.model.auth.User
import kotlinx.coroutines.flow.Flow

internal interface AuthRepo {

    /**
     * The sign-in calls report failure by throwing SLRException, while logout, fetch and token
     * upload wrap failure in a Result.
     */
    @Throws(SLRException::class)
    suspend fun sendCode(phoneNumber: String): Boolean

    @Throws(SLRException::class)
    suspend fun authorizationPhone(phoneNumber: String, code: String, forceLogin: Boolean): Pair<User, String>

    @Throws(SLRException::class)
    suspend fun authorizationBypass(schema: String, token: String)

    @Throws(SLRException::class)
    suspend fun useAnonymousAuth()

    suspend fun logout(): Result<Boolean>

    suspend fun logoutSession()

    val currentUser: Flow<User?>

    suspend fun fetchCurrentUser(): Result<User?>

    suspend fun uploadFirebaseToken(token: String): Result<Boolean>

    /**
     * Each update call declares RuntimeException and returns the updated User.
     */
    @Throws(RuntimeException::class)
    suspend fun updateUserName(name: String): User

    @Throws(RuntimeException::class)
    suspend fun updatePublicUserName(name: String): User

    @Throws(RuntimeException::class)
    suspend fun updateUserImage(image: Bitmap?): User
}
