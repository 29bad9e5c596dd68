/*
 * A view event that carries a tab's fragment class and whether that tab turned out empty.
 */
package io.melsator.sdk.statistics

import androidx.fragment.app.Fragment

import io.melsator.common.mvi.SLRViewEvent

import kotlin.reflect.KClass

internal data class TabLoaded(
    val tab: KClass<out Fragment>,
    val isEmpty: Boolean
) : SLRViewEvent
