/*
 * Defines the single event raised when authentication becomes invalid.
 */
package io.melsator.sdk.repository.auth

sealed class AuthEvent {
    object TokenInvalid : AuthEvent()
}
