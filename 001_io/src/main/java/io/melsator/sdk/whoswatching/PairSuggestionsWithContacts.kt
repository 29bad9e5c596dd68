/*
 * A two-argument function object used as a combiner: suggestions come first and paging data second
 * in the pair, and nothing is copied or filtered.
 */
package io.melsator.sdk.whoswatching

import androidx.paging.PagingData
import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.model.tinodecontact.TinodeContact

/**
 * Pairs the suggestion list with the paged contact items so both travel together as one value.
 */
@Suppress("UNCHECKED_CAST")
internal class PairSuggestionsWithContacts {
  operator fun invoke(
    sugList: List<TinodeContact>,
    itemList: PagingData<AnyListItem>
  ): Pair<List<TinodeContact>, PagingData<AnyListItem>> {
    // Both inputs are returned unchanged; an empty list or empty paging data passes through as is.
    return Pair(sugList, itemList)
  }
}
