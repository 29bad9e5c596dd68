/*
 * Each invoke builds a new pager with 20-item pages and no placeholders, using
 * PhoneContactsPagingSource(useCase) as the source factory. It then hands the pager's flow,
 * together with the given phone numbers, to TinodeContactPagingFlow.
 */
package io.melsator.sdk.usecases

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import io.melsator.sdk.model.invites.AnyListItem
import kotlinx.coroutines.flow.Flow

internal class PhoneContactsSearchFunction(
    private val useCase: InviteContactsUseCase
) {
    suspend operator fun invoke(phoneNumbers: List<String>): Flow<PagingData<AnyListItem>> {
        val pager = Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = false,
            ),
            pagingSourceFactory = PhoneContactsPagingSource(useCase)
        )
        return TinodeContactPagingFlow(pager.flow, phoneNumbers)
    }
}
