/*
 * Supplies watchPartyRecentViewModels its default store owner: the fragment itself.
 */
package io.melsator.sdk.calls.recent

import androidx.fragment.app.Fragment

internal fun watchPartyRecentViewModelFragmentProvider(fragment: Fragment): () -> Fragment =
    { fragment }
