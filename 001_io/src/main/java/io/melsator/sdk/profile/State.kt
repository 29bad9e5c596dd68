/*
 * Holds an optional User as an immutable value, null by default.
 */
package io.melsator.sdk.profile

import io.melsator.sdk.model.auth.User

internal data class State(
    val user: User? = null
) {
}
