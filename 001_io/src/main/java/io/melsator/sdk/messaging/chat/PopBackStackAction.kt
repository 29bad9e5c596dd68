/*
 * Pops the navigator's back stack when invoked; a null navigator makes it a no-op.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.sdk.base.Navigator

internal class PopBackStackAction(private val navigator: Navigator?) : () -> Unit {
    override fun invoke() {
        navigator?.popBackStack()
    }
}
