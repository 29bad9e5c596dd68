/*
 * Navigates to a deep-link uri using the options builder after resetAnim; a null builder means
 * navigate gets null options.
 */
package io.melsator.sdk.main

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import io.melsator.common.utils.resetAnim

internal class NavigateUri(
    private val navController: NavController,
    private val uri: Uri,
    private val navOptions: NavOptions.Builder?
) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            uri,
            navOptions?.resetAnim()?.build()
        )
    }
}
