/*
 * Enumerates the two analytics versions, V1 and V2.
 */
package io.melsator.sdk.model.sdksettings

enum class AnalyticsVersion {
    V1,
    V2
}
