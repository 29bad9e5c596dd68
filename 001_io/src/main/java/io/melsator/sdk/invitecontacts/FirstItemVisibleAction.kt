/*
 * Wraps the touch listener as a callable that reports whether its first item is visible.
 */
package io.melsator.sdk.invitecontacts

import io.melsator.common.views.tools.HideTouchBehaviorListener

internal class FirstItemVisibleAction(
    private val listener: HideTouchBehaviorListener
) : () -> Boolean {

    override fun invoke() = listener.isFirstItemVisible
}
