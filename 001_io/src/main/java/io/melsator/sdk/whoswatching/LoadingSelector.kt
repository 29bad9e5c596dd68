/*
 * Returns the isLoading flag of a State with no further logic.
 */
package io.melsator.sdk.whoswatching

@Suppress("unused")
internal object LoadingSelector {

    operator fun invoke(state: State): Boolean = state.isLoading
}
