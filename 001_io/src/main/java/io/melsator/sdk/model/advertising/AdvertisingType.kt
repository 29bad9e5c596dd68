/*
 * Enumerates advertising types; UNSET and UNRECOGNIZED sit beside the three named kinds.
 */
package io.melsator.sdk.model.advertising

enum class AdvertisingType {
    UNSET,
    SPONSORS,
    INTERSTITIALS,
    BANNERS,
    UNRECOGNIZED
}
