/*
 * Picks how to open a deep-link uri from the first graph destination that declares it. If the
 * navigator treats that destination as minified-full-screen, it navigates at once when called from
 * the main page, or otherwise animates to full-screen mode and navigates afterwards through
 * NavigateUri. Every other destination goes through animateToMinifiedMode with a
 * NavigateChatDeepLink callback.
 */
package io.melsator.sdk.main

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavOptions

internal class NavigateDoNavigate(
    private val navController: NavController,
    private val uri: Uri,
    private val navigator: MelsaTorNavigator,
    private val navOptions: NavOptions.Builder?,
    private val isChatDeepLink: Boolean,
    private val isManagedChatDeepLink: Boolean,
) : (Boolean) -> Unit {
    override fun invoke(formMainPage: Boolean) {
        // Nothing happens when no destination in the graph handles this deep link
        navController.graph.firstOrNull { it.hasDeepLink(uri) }?.let {
            if (navigator.isMinifiedFullScreen(it.id)) {
                // Coming from the main page, the builder is built as is, without the resetAnim
                // step that NavigateUri applies.
                if (formMainPage) {
                    navController.navigate(
                        uri,
                        navOptions?.build()
                    )
                } else {
                    navigator.animateToFullScreenMode(
                        true,
                        NavigateUri(
                            navController,
                            uri,
                            navOptions
                        )
                    )
                }
            } else {
                // The second argument is true only for non-chat links, the same condition under
                // which NavigateChatDeepLink shows the overlay before navigating.
                navigator.animateToMinifiedMode(
                    formMainPage,
                    !isChatDeepLink && !isManagedChatDeepLink,
                    NavigateChatDeepLink(
                        isChatDeepLink,
                        isManagedChatDeepLink,
                        navigator,
                        navController,
                        uri,
                        navOptions,
                    )
                )
            }
        }
    }
}
