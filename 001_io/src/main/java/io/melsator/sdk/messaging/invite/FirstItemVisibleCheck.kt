/*
 * Reads the listener's isFirstItemVisible again on every call rather than caching it.
 */
package io.melsator.sdk.messaging.invite

import io.melsator.common.views.tools.HideTouchBehaviorListener

private class FirstItemVisibleCheck(private val listener: HideTouchBehaviorListener) :
    () -> Boolean {
    override fun invoke() = listener.isFirstItemVisible
}
