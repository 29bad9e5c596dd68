/*
 * No-argument adapter that calls the wrapped navigate function with null NavOptions.
 */
package io.melsator.sdk.messaging.chat

import androidx.navigation.NavOptions

internal class ManagedChatFragmentSetupAction(
    private val navigate: (NavOptions?) -> Unit,
) : () -> Unit {
    public override fun invoke() {
        navigate(null)
    }

}
