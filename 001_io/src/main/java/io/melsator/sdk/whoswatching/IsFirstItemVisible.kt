/*
 * Reads the listener's flag on every call without caching it.
 */
package io.melsator.sdk.whoswatching

import io.melsator.common.views.tools.HideTouchBehaviorListener

/**
 * Reports whether the first list item is on screen.
 */
internal class IsFirstItemVisible(
  private val listener: HideTouchBehaviorListener
) : () -> Boolean {
  override fun invoke(): Boolean {
    return listener.isFirstItemVisible
  }
}
