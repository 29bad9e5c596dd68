/*
 * Runs the caller's block first, then collects contacts, then reports an interaction and an
 * address-book permission-provided event, in that order.
 */
package io.melsator.sdk.invitecontacts

import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PermissionType

internal class SyncContactsAction(
    private val block: () -> Unit,
    private val fragment: InviteContactsFragment
) : () -> Unit {

    override fun invoke() {
        block()
        fragment.collectContacts()
        fragment.viewModel.triggerInteractionEvent()
        fragment.viewModel.triggerPermissionEvent(PermissionType.ADDRESS_BOOK, CommonKind.PERMISSION_PROVIDED)
    }
}
