/*
 * View event carrying an error message string, and equal messages compare equal.
 */
package io.melsator.common.mvi

data class SLRShowError(val message: String) : SLRViewEvent
