/*
 * Supplies the navigation action from the user-name screen to the public-username screen as a
 * NavDirections object.
 */
package io.melsator.auth.ui.content

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.melsator.sdk.R

class AuthUserNameFragmentDirections private constructor() {
  companion object {
    fun actionFragmentAuthUsernameToFragmentAuthPublicUsername(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fragmentAuthUsername_to_fragmentAuthPublicUsername)
  }
}
