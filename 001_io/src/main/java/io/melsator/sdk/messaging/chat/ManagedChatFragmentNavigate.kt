/*
 * Reads chatId lazily from the fragment's arguments and navigates the SDK host to the managed-chat
 * participants destination; with no host found, nothing happens.
 */
package io.melsator.sdk.messaging.chat

import androidx.navigation.NavArgsLazy
import androidx.navigation.NavOptions

import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.base.findSdkHost

internal class ManagedChatFragmentNavigate(
    private val fragment: ManagedChatFragment,
) : (NavOptions?) -> Unit {
    public override fun invoke(navOptions: NavOptions?) {
        fragment.findSdkHost()?.navigator?.navigate(MainNavGraphDirections.actionManagedChatParticipants(NavArgsLazy(ManagedChatFragmentArgs::class,
                ManagedChatFragmentNavigateNavArgs(fragment)).value.chatId), navOptions)
    }

}
