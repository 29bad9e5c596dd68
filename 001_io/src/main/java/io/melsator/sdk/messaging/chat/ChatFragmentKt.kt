/*
 * Declares the TAG string constant, visible only within this file.
 */
package io.melsator.sdk.messaging.chat

 private const val TAG = "ChatFragment"
