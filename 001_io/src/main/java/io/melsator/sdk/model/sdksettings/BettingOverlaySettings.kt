/*
 * Serializable and parcelable overlay settings, whose getTextColor picks a color string from the
 * textColor mode: primaryColor, a fixed grey hex value, or customTextColor.
 */
package io.melsator.sdk.model.sdksettings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class BettingOverlaySettings(
    val primaryColor: String,
    val buttonIcon: String,
    val textColor: BettingSettingsTextColor,
    val appInstalledText: String,
    val appNotInstalledString: String,
    val customTextColor: String? = null
) : Parcelable {
    // Resolves the effective text color string for the selected text color mode
    fun getTextColor(): String? = when (textColor) {
        // UNSET falls back to customTextColor just as CUSTOM does, so either mode returns null
        // when no custom color was set.
        BettingSettingsTextColor.UNSET -> customTextColor
        BettingSettingsTextColor.PRIMARY -> primaryColor
        BettingSettingsTextColor.GREY -> "#9D9FA1"
        BettingSettingsTextColor.CUSTOM -> customTextColor
    }
}
