/*
 * A view event carrying a bet link to open, plus an optional fallback link.
 */
package io.melsator.sdk.odds

import io.melsator.common.mvi.SLRViewEvent

data class OpenBetLink(
    val link: String,
    val defaultLink: String?
) : SLRViewEvent
