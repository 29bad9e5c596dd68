package io.melsator.sdk.repository.games.pagingsource

import io.melsator.sdk.model.games.HistoryItem

/**
 * Holds only the first history page in memory; null means nothing cached, so callers must reload
 * from the source.
 */
internal class HistoryCache(
	private val pageSize: Int
) {
	private var firstPageCache: MutableList<HistoryItem>? = null

	fun getFirstPage(): List<HistoryItem>? {
		return firstPageCache?.let {
			// Caps the view at pageSize, since the stored list may hold more than that.
			if (it.size > pageSize) {
				it.subList(0, pageSize)
			} else {
				it
			}
		}
	}

	/**
	 * Inserts the item at the top of the cached first page unless it's already there.
	 * When the page is full, the last item is dropped.
	 */
	fun putFirst(item: HistoryItem) {
		val firstPageCache = this.firstPageCache ?: return
		val index = firstPageCache.indexOfFirst { it.uniqueId == item.uniqueId }
		if (index != -1) return
		// Drops only when exactly full, so a list already longer than pageSize keeps growing by
		// one.
		if (firstPageCache.size == pageSize) {
			firstPageCache.removeLast()
		}
		firstPageCache.add(0, item)
	}

	fun updateQuestion(questionId: String, updateItem: (HistoryItem.Question) -> HistoryItem) {
		val firstPageCache = this.firstPageCache ?: return
		val index = firstPageCache.indexOfFirst { it is HistoryItem.Question && it.id == questionId }
		if (index != -1) {
			firstPageCache[index] = updateItem(firstPageCache[index] as HistoryItem.Question)
		} else {
			// An unknown question id drops the whole cache so the next load refetches.
			clear()
		}
	}

	fun addFirstPage(items: List<HistoryItem>) {
		firstPageCache = mutableListOf()
		firstPageCache?.addAll(items)
	}

	fun clear() {
		firstPageCache = null
	}
}
