/*
 * Runs the demo SDK's sign-in and profile calls on the provider's io dispatcher and returns each
 * outcome, including thrown exceptions, as a Result. Login chains demo phone auth into main SDK
 * authorization.
 */
package io.melsator.auth.repository.auth

import android.graphics.Bitmap
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.MelsaTorDemo
import io.melsator.sdk.MelsaTorDemo.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class DemoAuthRepoImpl(
    private val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider
) : DemoAuthRepo {

    override suspend fun sendCode(phoneNumber: String): Result<Boolean> =
        withContext(coroutineDispatcherProvider.io) {
            // runCatching also catches cancellation, so a cancelled call returns a failed Result.
            // apply logs the failure and returns the same Result unchanged.
            runCatching { MelsaTorDemo.sendCode(phoneNumber) }.apply {
                exceptionOrNull()?.let { e -> SLRLog.e("MelsaTorAuthRepo", "sendCode error", e) }
            }
        }

    override suspend fun login(phoneNumber: String, code: String): Result<User> =
        withContext(coroutineDispatcherProvider.io) {
            runCatching {
                // first is the user handed back; if authorizationBypass throws, login fails even
                // though phone auth succeeded.
                val pair = MelsaTorDemo.phoneAuth(phoneNumber, code)
                // authorize the SDK with the token returned by the demo phone auth
                MelsaTor.authorizationBypass("melsator:melsator", pair.second.orEmpty())
                pair.first
            }.apply {
                exceptionOrNull()?.let { e -> SLRLog.e("MelsaTorAuthRepo", "login error", e) }
            }
        }

    override suspend fun logout(): Result<Unit> = withContext(coroutineDispatcherProvider.io) {
        // Unlike sendCode and login, failures here and in the update methods are not logged.
        runCatching { MelsaTor.logout() }
    }

    override suspend fun updateUserName(name: String): Result<User> =
        withContext(coroutineDispatcherProvider.io) { runCatching { MelsaTorDemo.updateUserName(name) } }

    override suspend fun updatePublicUserName(name: String): Result<User> =
        withContext(coroutineDispatcherProvider.io) { runCatching { MelsaTorDemo.updatePublicUserName(name) } }

    override suspend fun updateUserImage(image: Bitmap?): Result<User> =
        withContext(coroutineDispatcherProvider.io) { runCatching { MelsaTorDemo.updateUserImage(image) } }

    /**
     * Read once at construction; unlike the other members, it is not wrapped in the io dispatcher.
     */
    override val userChangeListener: Flow<User?> = MelsaTorDemo.userChangeListener

}
