/*
 * Reducer that copies a ChatState with showWpButton set to true and every other field unchanged.
 */
package io.melsator.sdk.messaging.chat

private object ShowWpButtonStateUpdate:(ChatState)->ChatState {
    override fun invoke(value: ChatState): ChatState =value.copy(showWpButton = true)

}
