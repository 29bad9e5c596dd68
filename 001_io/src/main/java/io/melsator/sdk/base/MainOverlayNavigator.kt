/*
 * Extends Navigator with what the main overlay host adds on top: the previous destination, popping
 * back to a given destination, an animator and a content flag.
 */
package io.melsator.sdk.base

import androidx.annotation.IdRes
import androidx.navigation.NavDestination

import io.melsator.sdk.main.MainOverlayAnimator

/**
 * Main overlay host actions
 */
interface MainOverlayNavigator: Navigator {

    val previousDestination: NavDestination?

    fun popBackStack(@IdRes destinationId: Int, inclusive: Boolean)

    val mainOverlayAnimator: MainOverlayAnimator

    fun hasLbarContent(value: Boolean)
}
