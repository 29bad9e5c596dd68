/*
 * A view event that carries an advert video URL and its background colour as a plain string.
 */
package io.melsator.sdk.main

import io.melsator.common.mvi.SLRViewEvent

data class AdvVideo(val url: String, val backgroundColor: String) : SLRViewEvent
