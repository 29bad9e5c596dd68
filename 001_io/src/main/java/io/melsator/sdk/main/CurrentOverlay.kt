/*
 * Property reference that reads the overlay last stored by LoadOverlayUpdate from State.
 */
package io.melsator.sdk.main

internal val currentOverlay = State::currentOverlay
