/*
 * String constants naming known values for an Extension's type attribute.
 */
package io.melsator.common.data.vast

object ExtensionType {
    const val NON_LINEAR_ABOUT_THIS_AD = "non_linear_about_this_ad"
    const val COMPANION_ABOUT_THIS_AD = "companion_about_this_ad"
}
