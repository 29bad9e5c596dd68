/*
 * Supplies the two argument-free navigation actions that leave the profile screen, one to profile
 * editing and one to phone verification, each wrapped as NavDirections.
 */
package io.melsator.auth.ui.content

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.melsator.sdk.R

class AuthProfileFragmentDirections private constructor() {
  companion object {
    fun actionFragmentProfileToFragmentEditProfile(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fragmentProfile_to_fragmentEditProfile)

    fun actionFragmentProfileToFragmentAuthVerifyPhone(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fragmentProfile_to_fragmentAuthVerifyPhone)
  }
}
