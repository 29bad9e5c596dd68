/*
 * Text color modes that BettingOverlaySettings.getTextColor reads to choose its color source.
 */
package io.melsator.sdk.model.sdksettings

enum class BettingSettingsTextColor {
    UNSET,
    PRIMARY,
    GREY,
    CUSTOM
}
