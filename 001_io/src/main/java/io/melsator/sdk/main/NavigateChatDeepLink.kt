/*
 * Navigates the controller to a deep-link uri, first showing the overlay unless the link is a chat
 * or managed chat deep link.
 */
package io.melsator.sdk.main

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import io.melsator.common.utils.resetAnim

internal class NavigateChatDeepLink(
    private val isChatDeepLink: Boolean,
    private val isManagedChatDeepLink: Boolean,
    private val navigator: MelsaTorNavigator,
    private val navController: NavController,
    private val uri: Uri,
    private val navOptions: NavOptions.Builder?,
) : () -> Unit {
    override fun invoke() {
        if (!isChatDeepLink && !isManagedChatDeepLink) {
            navigator.showOverlay(true)
        }
        // The options builder is passed through resetAnim before build; with no builder, navigate
        // receives null options.
        navController.navigate(
            uri,
            navOptions?.resetAnim()?.build(),
        )
    }
}
