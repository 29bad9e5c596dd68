/*
 * Callbacks for an animation's start and end, with the end saying whether the view is shown.
 */
package io.melsator.sdk.calls.call.view

internal interface StateAnimationListener {

    fun onStarted()
    fun onFinished(isShown: Boolean)
}
