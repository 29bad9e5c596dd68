package io.melsator.sdk.whoswatching

/**
 * Saved-state key for the list scroll position.
 */
private const val ARG_SCROLL_STATE = "scrollState"

/**
 * Saved-state key recording whether the keyboard was shown.
 */
private const val ARG_KEYBOARD_VISIBLE = "keyboard_visible"
