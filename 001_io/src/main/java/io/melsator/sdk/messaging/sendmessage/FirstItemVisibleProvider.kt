/*
 * On each call, reads whether the touch-behavior listener currently reports its first item as
 * visible.
 */
package io.melsator.sdk.messaging.sendmessage

import io.melsator.common.views.tools.HideTouchBehaviorListener

internal class FirstItemVisibleProvider(private val listener: HideTouchBehaviorListener) : () -> Boolean {

    override fun invoke(): Boolean {
        return listener.isFirstItemVisible
    }

}
