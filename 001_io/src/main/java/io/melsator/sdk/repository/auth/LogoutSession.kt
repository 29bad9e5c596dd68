/*
 * Ends the session by delegating directly to logout.
 */
package io.melsator.sdk.repository.auth

internal suspend fun AuthRepoImpl.logoutSessionWork() = logout()
