/*
 * Bundles the factoid, full-screen flag, countdown text and close-icon visibility; each defaults
 * to null or false.
 */
package io.melsator.sdk.games.factoid

import io.melsator.sdk.model.games.Factoid

data class FactoidState(
    val factoid: Factoid? = null,
    val fullScreen: Boolean = false,
    val countDown: String? = null,
    val closeIconVisible: Boolean = false

)
