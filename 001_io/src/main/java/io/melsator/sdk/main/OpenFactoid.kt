/*
 * SLRViewEvent pairing a string id with the Factoid to open.
 */
package io.melsator.sdk.main

import io.melsator.common.mvi.SLRViewEvent
import io.melsator.sdk.model.games.Factoid

data class OpenFactoid(
    val id: String,
    val factoid: Factoid
): SLRViewEvent
