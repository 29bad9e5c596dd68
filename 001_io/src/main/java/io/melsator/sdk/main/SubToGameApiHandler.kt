/*
 * Passes only the ClearPoint action on to the view model to clear games plus points; other actions
 * are ignored.
 */
package io.melsator.sdk.main

import io.melsator.sdk.MelsaTorGameApi

internal class SubToGameApiHandler(
    private val model: MelsaTorViewModel,
) {
    operator fun invoke(it: MelsaTorGameApi.Action) {
        if (it == MelsaTorGameApi.Action.ClearPoint) {
            model.clearGamesPlusPoints()
        }
    }
}
