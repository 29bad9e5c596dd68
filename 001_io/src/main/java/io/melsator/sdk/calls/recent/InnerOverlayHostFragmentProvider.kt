/*
 * Supplies innerOverlayHostViewModels its default store owner: the given fragment.
 */
package io.melsator.sdk.calls.recent

import androidx.fragment.app.Fragment

internal fun innerOverlayHostFragmentProvider(fragment: Fragment): () -> Fragment =
    { fragment }
