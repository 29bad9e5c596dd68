/*
 * Supplies the navigation action from fragmentAuthVerifyPhone to fragmentAuthVerifyPin.
 */
package io.melsator.auth.ui.content

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import io.melsator.sdk.R

class AuthVerifyPhoneFragmentDirections private constructor() {
  public companion object {
    /**
     * Carries only the action id and bundles no arguments.
     */
    public fun actionFragmentAuthVerifyPhoneToFragmentAuthVerifyPin(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fragmentAuthVerifyPhone_to_fragmentAuthVerifyPin)
  }
}
