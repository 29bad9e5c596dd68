/*
 * Returns the active item list held in a State, or null when none is set.
 */
package io.melsator.sdk.whoswatching

import io.melsator.sdk.calls.recent.Item

@Suppress("unused")
internal object ActiveSelector {

    operator fun invoke(state: State): List<Item>? = state.active
}
