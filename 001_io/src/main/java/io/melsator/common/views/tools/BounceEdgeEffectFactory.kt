package io.melsator.common.views.tools

/**
 * The magnitude of translation distance while the list is over-scrolled.
 * */
private const val OVERSCROLL_TRANSLATION_MAGNITUDE = 0.2f

/**
 * The magnitude of translation distance when the list reaches the edge on fling.
 * */
private const val FLING_TRANSLATION_MAGNITUDE = 0.5f
