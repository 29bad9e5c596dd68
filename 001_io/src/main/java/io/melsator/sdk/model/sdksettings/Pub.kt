/*
 * Serializable holder whose fields mirror the JSON Web Key members for an elliptic-curve public
 * key, all kept as strings.
 */
package io.melsator.sdk.model.sdksettings

import kotlinx.serialization.Serializable

@Serializable
data class Pub(
    val alg: String,
    val crv: String,
    val kid: String,
    val kty: String,
    val x: String,
    val y: String
)
