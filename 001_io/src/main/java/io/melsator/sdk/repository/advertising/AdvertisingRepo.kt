/*
 * Declares how advertising entries are loaded from the server and then read back, filtered by
 * overlay type or by name.
 */
package io.melsator.sdk.repository.advertising

import io.melsator.sdk.model.advertising.AdvertisingData
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType

interface AdvertisingRepo {

    /**
     * A null eventId asks for the organization-wide list rather than one event's list.
     */
    suspend fun fetchAdvertising(eventId: Long? = null): Result<List<AdvertisingData>>

    suspend fun getAdvertising(
        type: SdkOverlayUIType,
        eventId: Long? = null
    ): List<AdvertisingData>

    suspend fun getAdvertisingByName(name: String, eventId: Long? = null): List<AdvertisingData>
}
