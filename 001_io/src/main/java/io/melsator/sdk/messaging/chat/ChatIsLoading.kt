/*
 * Exposes the loading flag of a ChatState as an extension function.
 */
package io.melsator.sdk.messaging.chat

internal fun ChatState.chatIsLoading() = this.isLoading
