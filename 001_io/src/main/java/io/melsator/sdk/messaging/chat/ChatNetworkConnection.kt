/*
 * Exposes the network connection value of a ChatState as an extension.
 */
package io.melsator.sdk.messaging.chat

internal fun ChatState.chatNetworkConnection() = this.networkConnection
