/*
 * Predicate over RecyclerView child views: a view passes only if its holder is one of the listed
 * types, in the required state, and it is not the adapter's last item.
 */
package io.melsator.sdk.odds

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.odds.adapters.GamesAdapter
import io.melsator.sdk.odds.adapters.OddsDataAdapter

internal class OddsGameSetupFilter(
    private val recyclerView: RecyclerView,
    private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
): (View) -> Boolean {
    override fun invoke(it: View): Boolean {
        // isLastInTable and isExpanded are compared with true and false, so a null result rejects
        // the view; a title passes only when isExpanded() is exactly false, and with itemCount 5
        // position 4 fails.
        when (val vh = recyclerView.getChildViewHolder(it)) {
            is GamesAdapter.GameViewHolder,
            is OddsDataAdapter.RowViewHolder,
            is OddsDataAdapter.TableViewAllViewHolder -> {
                // only the position check below applies
            }
            is OddsDataAdapter.TableRowViewHolder -> if (vh.isLastInTable() != true) return false
            is OddsDataAdapter.TableTitleViewHolder -> if (vh.isExpanded() != false) return false
            else -> return false
        }

        // the last item in the list never matches
        return recyclerView.getChildAdapterPosition(it) < adapter.itemCount-1
    }
}
