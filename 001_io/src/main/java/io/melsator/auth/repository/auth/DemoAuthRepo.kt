/*
 * Declares a coroutine contract for phone-code login, logout and profile updates that return
 * Result, a flow of the current user, and name checks that accept null users.
 */
package io.melsator.auth.repository.auth

import android.graphics.Bitmap
import io.melsator.sdk.MelsaTorDemo
import kotlinx.coroutines.flow.Flow

interface DemoAuthRepo {
    suspend fun sendCode(phoneNumber: String): Result<Boolean>

    suspend fun login(phoneNumber: String, code: String): Result<MelsaTorDemo.User>

    suspend fun logout(): Result<Unit>

    suspend fun updateUserName(name: String): Result<MelsaTorDemo.User>

    suspend fun updatePublicUserName(name: String): Result<MelsaTorDemo.User>

    suspend fun updateUserImage(image: Bitmap?): Result<MelsaTorDemo.User>

    val userChangeListener: Flow<MelsaTorDemo.User?>
}

private const val TAG = "MelsaTorAuthRepo"

/**
 * A null user and an empty name both give false.
 */
fun MelsaTorDemo.User?.hasName(): Boolean = !this?.name.isNullOrEmpty()

fun MelsaTorDemo.User?.hasPublicName(): Boolean = !this?.publicName.isNullOrEmpty()
