/*
 * Holds one named string constant, a possible value for an icon program attribute.
 */
package io.melsator.common.data.vast

object IconsProgram {
    const val GoogleWhyThisAd = "GoogleWhyThisAd"
}
