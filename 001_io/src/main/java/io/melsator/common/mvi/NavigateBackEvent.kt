/*
 * Singleton view event with no payload, so every send is the same instance.
 */
package io.melsator.common.mvi

object NavigateBackEvent : SLRViewEvent
