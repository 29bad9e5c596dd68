/*
 * Holds a 16:9 default aspect ratio for factoid views.
 */
package io.melsator.sdk.games.factoid.view

private const val DEFAULT_ASPECT_RATIO = 16.0 / 9.0
