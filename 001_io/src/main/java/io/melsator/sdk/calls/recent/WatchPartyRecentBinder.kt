/*
 * Exposes the generated binding's bind function as a reusable reference.
 */
package io.melsator.sdk.calls.recent

import io.melsator.sdk.databinding.SlrFragmentWatchPartyRecentBinding

internal val watchPartyRecentBinder = SlrFragmentWatchPartyRecentBinding::bind
