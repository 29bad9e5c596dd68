package io.melsator.sdk.model.advertising

import com.melsator.sdkSettings.client.GetOrganizationAdvertisingResponse
import com.melsator.sdkSettings.common.Advertising
import com.melsator.sdkSettings.common.AdvertisingImage
import com.melsator.sdkSettings.common.AdvertisingPlacement
import com.melsator.sdkSettings.common.AdvertisingTemplate
import com.melsator.sdkSettings.common.AdvertisingType
import com.melsator.sdkSettings.common.AdvertisingVideo
import io.melsator.sdk.model.sdksettings.SdkOverlayType
import io.melsator.sdk.model.sdksettings.toDomain

/**
 * parentId, type and templateId repeat on every entry of one response; overlay fields come from
 * one overlay, and frequency, images and videos from one of its settings.
 */
data class AdvertisingData(
    val parentId: String,
    val type: String,
    val templateId: String,
    val overlayName: String,
    val overlayType: SdkOverlayType,
    val advertisingType: io.melsator.sdk.model.advertising.AdvertisingType,
    val frequency: Int,

    val images: List<io.melsator.sdk.model.advertising.AdvertisingImage> = listOf(),
    val videos: List<io.melsator.sdk.model.advertising.AdvertisingVideo> = listOf(),
    val isEnable: Boolean,
)

fun AdvertisingPlacement.toDomain(): io.melsator.sdk.model.advertising.AdvertisingPlacement {
    return when (this) {
        AdvertisingPlacement.ADVERTISING_PLACEMENT_UNSET -> io.melsator.sdk.model.advertising.AdvertisingPlacement.UNSET
        AdvertisingPlacement.ADVERTISING_PLACEMENT_DEFAULT -> io.melsator.sdk.model.advertising.AdvertisingPlacement.DEFAULT
        AdvertisingPlacement.ADVERTISING_PLACEMENT_WATCHPARTY_FULLSIZE -> io.melsator.sdk.model.advertising.AdvertisingPlacement.WATCHPARTY_FULLSIZE
        AdvertisingPlacement.ADVERTISING_PLACEMENT_WATCHPARTY_VIDEOPANEL -> io.melsator.sdk.model.advertising.AdvertisingPlacement.WATCHPARTY_VIDEOPANEL
        // The only mapping here that drops more than the prefix: OVERLAY_NAVBAR becomes NAVBAR.
        AdvertisingPlacement.ADVERTISING_PLACEMENT_OVERLAY_NAVBAR -> io.melsator.sdk.model.advertising.AdvertisingPlacement.NAVBAR
        AdvertisingPlacement.UNRECOGNIZED -> io.melsator.sdk.model.advertising.AdvertisingPlacement.UNRECOGNIZED
    }
}

fun AdvertisingType.toDomain(): io.melsator.sdk.model.advertising.AdvertisingType {
    return when (this) {
        AdvertisingType.ADVERTISING_TYPE_UNSET -> io.melsator.sdk.model.advertising.AdvertisingType.UNSET
        AdvertisingType.ADVERTISING_TYPE_SPONSORS -> io.melsator.sdk.model.advertising.AdvertisingType.SPONSORS
        AdvertisingType.ADVERTISING_TYPE_INTERSTITIALS -> io.melsator.sdk.model.advertising.AdvertisingType.INTERSTITIALS
        AdvertisingType.ADVERTISING_TYPE_BANNERS -> io.melsator.sdk.model.advertising.AdvertisingType.BANNERS
        AdvertisingType.UNRECOGNIZED -> io.melsator.sdk.model.advertising.AdvertisingType.UNRECOGNIZED
    }
}

fun GetOrganizationAdvertisingResponse.GetOrganizationAdvertisingResponseData.toDomain(): List<AdvertisingData> {
    return attributes.toDomain(
        parentId = id,
        type = type,
    )
}

/**
 * Each settings key is parsed with toInt, which throws NumberFormatException on a non-numeric key;
 * a number with no constant gets null from forNumber and becomes UNRECOGNIZED instead of being
 * dropped. Example: two overlays with three and one settings give four entries, or three if the
 * second overlay's type maps to Unrecognized.
 */
private fun Advertising.toDomain(
    parentId: String,
    type: String,
) = overlaySettingsMap.map { (_, advertising) ->
    val advertisingData = advertising.settingsMap.map { (advertisingTypeId, advertisingTypeData) ->
        // settings are keyed by the numeric value of the advertising type
        val advertisingTypeEnum = (AdvertisingType.forNumber(advertisingTypeId.toInt()) ?: AdvertisingType.UNRECOGNIZED).toDomain()
        // templateId is read from the enclosing Advertising, so all entries built from one
        // response share it.
        AdvertisingData(
            parentId = parentId,
            type = type,
            templateId = templateId,
            overlayType = advertising.overlayType.toDomain(),
            advertisingType = advertisingTypeEnum,
            frequency = advertisingTypeData.frequency,
            images = advertisingTypeData.imagesList.map { it.toDomain() },
            videos = advertisingTypeData.videosList.map { it.toDomain() },
            overlayName = advertising.overlayName,
            isEnable = advertising.enabled
        )
    }
    // The overlay type is the same for the whole list, so all entries of one overlay are kept or
    // dropped together.
    advertisingData.filterNot { it.overlayType == SdkOverlayType.Unrecognized }
}.flatten()

fun AdvertisingTemplate.toDomain(): io.melsator.sdk.model.advertising.AdvertisingTemplate {
    return io.melsator.sdk.model.advertising.AdvertisingTemplate(id = id, name = name)
}

/**
 * Images carry a placement mapped through the converter above, while videos carry a background
 * colour instead.
 */
fun AdvertisingImage.toDomain(): io.melsator.sdk.model.advertising.AdvertisingImage {
    return io.melsator.sdk.model.advertising.AdvertisingImage(
        name = name,
        previewUrl = previewUrl,
        fileUrl = fileUrl,
        placement = placement.toDomain()
    )
}

fun AdvertisingVideo.toDomain(): io.melsator.sdk.model.advertising.AdvertisingVideo {
    return io.melsator.sdk.model.advertising.AdvertisingVideo(
        name = name,
        previewUrl = previewUrl,
        fileUrl = fileUrl,
        backgroundColor = backgroundColor
    )
}
