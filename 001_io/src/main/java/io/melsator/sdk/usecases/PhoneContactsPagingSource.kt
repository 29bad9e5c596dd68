/*
 * Works as a factory: each invocation builds a new phone-contact paging source from the use case's
 * repository and pagination parameters.
 */
package io.melsator.sdk.usecases

import androidx.paging.PagingSource
import io.melsator.sdk.model.contact.PhoneContact

internal class PhoneContactsPagingSource(private val useCase: InviteContactsUseCase) : () -> PagingSource<Int, PhoneContact> {
    override fun invoke(): PagingSource<Int, PhoneContact> {
        return useCase.phoneRepo.getPhoneContacts(useCase.phoneContactPaginationParams)
    }
}
