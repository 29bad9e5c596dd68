/*
 * Builds the navigation directions out of the PIN-check screen. Each factory wraps one action ID
 * and passes no arguments. The fragment chooses between them by which name the user still lacks.
 */
package io.melsator.auth.ui.content

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.melsator.sdk.R

public class AuthVerifyPinFragmentDirections private constructor() {
    public companion object {
        public fun actionFragmentAuthVerifyPinToFragmentAuthUsername(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fragmentAuthVerifyPin_to_fragmentAuthUsername)

        public fun actionFragmentAuthVerifyPinToFragmentAuthPublicUsername(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fragmentAuthVerifyPin_to_fragmentAuthPublicUsername)
    }
}
