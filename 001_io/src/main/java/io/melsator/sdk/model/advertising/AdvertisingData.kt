package io.melsator.sdk.model.advertising

import io.melsator.sdk.model.sdksettings.SdkOverlayType

data class AdvertisingData(
    val parentId: String,
    val type: String,
    val templateId: String,
    val overlayName: String,
    val overlayType: SdkOverlayType,
    val advertisingType: AdvertisingType,
    val frequency: Int,

    val images: List<AdvertisingImage> = listOf(),
    val videos: List<AdvertisingVideo> = listOf(),
    val isEnable: Boolean,
)
