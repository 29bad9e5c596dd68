/*
 * A () -> Unit that forwards to the view's setAnimationFinished().
 */
package io.melsator.sdk.main.notifications.predictions

internal class SetAnimationFinishedAction(
  private val view: MastersNotifications.BaseNotificationGameView
) : () -> Unit {

  override fun invoke() {
    view.setAnimationFinished()
  }

}
