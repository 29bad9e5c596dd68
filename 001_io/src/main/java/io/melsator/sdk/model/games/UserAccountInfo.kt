/*
 * Defines three serializable account-info kinds, UNSET, PHONE and EMAIL, encoded by constant name.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
enum class UserAccountInfo {
    UNSET,
    PHONE,
    EMAIL,
}
