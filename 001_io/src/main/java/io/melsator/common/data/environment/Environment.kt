/*
 * Groups a gRPC base URL, its port and an SDK key as one value.
 */
package io.melsator.common.data.environment

data class Environment(
    val baseGRPCUrl: String,
    val baseGRPCPort: Int,
    val sdkKey: String
)
