/*
 * Kinds of user action that interaction analytics can record.
 */
package io.melsator.sdk.model.analytics

enum class InteractionActionType {
  TAP, SCROLL, MESSAGE, CALL
}
