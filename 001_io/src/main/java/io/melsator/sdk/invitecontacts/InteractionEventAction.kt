/*
 * A callable that forwards each call to the fragment view model's interaction-event trigger.
 */
package io.melsator.sdk.invitecontacts

internal class InteractionEventAction(
    private val fragment: InviteContactsFragment
) : () -> Unit {

    override fun invoke() = fragment.viewModel.triggerInteractionEvent()
}
