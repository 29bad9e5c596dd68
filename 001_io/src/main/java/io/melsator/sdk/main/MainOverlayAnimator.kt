/*
 * A contract with one operation, expand, which takes no arguments and returns no result for
 * implementers to supply.
 */
package io.melsator.sdk.main

interface MainOverlayAnimator {
    fun expand()
}
