/*
 * Adapts a navigate function to a no-argument call by passing null options.
 */
package io.melsator.sdk.messaging.chat

import androidx.navigation.NavOptions

internal class NavigateThunk(private val navigate: (NavOptions?) -> Unit) : () -> Unit {
    override fun invoke() = navigate(null)
}
