/*
 * Forwards each PagingData emission into the use case's phone contacts channel; send suspends
 * until a collector of that channel takes it.
 */
package io.melsator.sdk.usecases

import androidx.paging.PagingData
import io.melsator.sdk.model.invites.AnyListItem
import kotlinx.coroutines.flow.FlowCollector

internal class PhoneContactsChannelCollector<T>(
    private val useCase: InviteContactsUseCase
) : FlowCollector<PagingData<AnyListItem>> {
    override suspend fun emit(value: PagingData<AnyListItem>) {
        useCase.phoneContactsChannel.send(value)
    }
}
