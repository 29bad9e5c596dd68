/*
 * Declares file-private constants: a log tag and a buffer capacity.
 */
package io.melsator.sdk.usecases

private const val TAG = "PresenceUseCase"

private const val EXTRA_BUFFER_CAPACITY = 64
