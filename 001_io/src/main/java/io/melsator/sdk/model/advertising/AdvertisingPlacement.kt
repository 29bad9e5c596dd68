/*
 * Lists the placements an AdvertisingImage can hold, including UNSET and UNRECOGNIZED.
 */
package io.melsator.sdk.model.advertising

enum class AdvertisingPlacement {
    UNSET,
    DEFAULT,
    WATCHPARTY_FULLSIZE,
    WATCHPARTY_VIDEOPANEL,
    NAVBAR,
    UNRECOGNIZED
}
