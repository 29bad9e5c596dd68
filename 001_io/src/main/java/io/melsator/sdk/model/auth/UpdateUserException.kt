/*
 * Wraps one of three public-name rejection kinds in a RuntimeException; the readable text is
 * resolved later from string resources through a caller-supplied Context.
 */
package io.melsator.sdk.model.auth

import android.content.Context
import io.melsator.sdk.R

internal class UpdateUserException(private val type: Type) : RuntimeException() {

    @Suppress("unused")
    internal enum class Type {
        PUBLIC_NAME_ALPHANUMERIC_REQUIRED,
        PUBLIC_NAME_IS_NOT_AVAILABLE,
        PUBLIC_NAME_HAS_BEEN_TAKEN
    }

    fun getMessage(context: Context): String {
        // Exhaustive when: a new Type constant needs its own branch here or this won't compile.
        return when (type) {
            Type.PUBLIC_NAME_ALPHANUMERIC_REQUIRED -> context.getString(R.string.slr_only_alphanumeric_name_error)
            Type.PUBLIC_NAME_IS_NOT_AVAILABLE -> context.getString(R.string.slr_name_is_not_allowed)
            Type.PUBLIC_NAME_HAS_BEEN_TAKEN -> context.getString(R.string.slr_name_has_been_taken)
        }
    }

}
