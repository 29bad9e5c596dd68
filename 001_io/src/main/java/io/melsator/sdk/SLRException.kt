package io.melsator.sdk

/**
 * Holds details about the problem occurred.
 */
data class SLRException @JvmOverloads constructor(
    val code: Code,
    override val message: String? = null,
    override val cause: Throwable? = null
) : Exception(message, cause) {

    /**
     * Code value has details about the problem occurred.
     */
    enum class Code {
        /**
         * Some unknown error happened.
         */
        UNKNOWN,

        /**
         * Melsator SDK was not initialized.
         */
        SDK_IS_NOT_INITIALIZED,

        /**
         * Organization provided during SDK initialization is not valid.
         */
        ORGANIZATION_IS_NOT_VALID,

        /**
         * User provided during SDK initialization is not authorized.
         */
        USER_IS_NOT_AUTHORIZED,

        /**
         * Managed group session for this instance of [SLRManagedGroupSession] was finished (released).
         */
        MANAGED_GROUP_IS_RELEASED,

        /**
         * Argument provided for this call is not valid.
         */
        ARGUMENT_IS_NOT_VALID
    }

}
