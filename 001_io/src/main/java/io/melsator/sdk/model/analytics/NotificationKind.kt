/*
 * Notification kinds; isUserRequired is true only for MESSAGE, CALL and WAVE.
 */
package io.melsator.sdk.model.analytics

enum class NotificationKind {
  UNSET, MESSAGE, CALL, TWITTER, WAVE, INPLAY, POLLS;

  val isUserRequired: Boolean
    get() {
      return when (this) {
        MESSAGE, CALL, WAVE -> true
        else -> false
      }
    }
}
