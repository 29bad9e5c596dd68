/*
 * Immutable loading flag plus optional name error; the defaults mean not loading and no error.
 */
package io.melsator.sdk.auth

internal data class State(
  val isLoading: Boolean = false,
  val nameError: String? = null,
)
