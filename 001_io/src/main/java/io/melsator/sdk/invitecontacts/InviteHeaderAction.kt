/*
 * Binds the list header to the fragment. The share-link button shows only when invites are enabled
 * and sends the invite message. The contact-sync empty view appears only as the permission check
 * allows. Tapping sync asks the fragment to sync contacts and hides the empty view in the
 * completion callback.
 */
package io.melsator.sdk.invitecontacts

import android.view.View
import io.melsator.common.utils.PermissionsUtil
import io.melsator.sdk.databinding.SlrInviteContactsHeaderBinding
import io.melsator.sdk.usecases.InviteTemplate

internal class InviteHeaderAction(
    private val fragment: InviteContactsFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        val headerBinding = SlrInviteContactsHeaderBinding.bind(view)

        headerBinding.slShareLink.visibility = if (fragment.session.isInvitesEnabled) View.VISIBLE else View.GONE
        headerBinding.slShareLink.setOnClickListener {
            // The message is read at click time from the fragment's resource id.
            val message = fragment.getString(fragment.getInviteMessageRes())
            fragment.invite(InviteTemplate(message))
        }

        val emptyView = headerBinding.slEmptyView
        // Offer contact sync only when the contacts UI is on and permission is still missing
        val showEmpty = if (fragment.session.isPhoneContactsUiEnabled)
            !PermissionsUtil.hasContactsPermission(emptyView.context) else false

        fragment.visibleEmptyView(emptyView, showEmpty)

        emptyView.setSyncButtonClick {
            fragment.syncContacts {
                fragment.visibleEmptyView(emptyView, false)
            }
        }
    }
}
