/*
 * Lays out a soccer lineup on a field using eleven member views created once at construction.
 * setMember takes a map from line index to players: key 0 is placed alone, centered at the bottom,
 * and each further key becomes a row raised by a per-line bottom margin, spread horizontally in a
 * chain. Views are hidden with alpha 0 and faded in as they are bound, and each layout pass is
 * done in a delayed post and applied through a ConstraintSet cloned from the current layout.
 */
package io.melsator.sdk.statistics.soccer.views

import android.content.Context
import android.util.AttributeSet
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.CHAIN_SPREAD
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.START
import io.melsator.common.extensions.dp
import io.melsator.sdk.statistics.soccer.models.SoccerTeamMember

internal class SoccerFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Index 0 is the centered bottom view; indices 1 to 10 are handed out to row members in order.
     */
    internal val views: MutableList<SoccerMemberView> = mutableListOf()

    init {
        val constraintSet = ConstraintSet().apply { clone(this@SoccerFieldView) }

        // Adding views
        for (index in 0..10) {
            val newView = createMemberView(context).also {
                views.add(it)
                addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            }
        }

        // Adding center
        postDelayed({
            updateConstraint { constraintSet ->
                constraintSet.connect(views[0].id, BOTTOM, 0, BOTTOM, 1F.dp)
                constraintSet.connect(views[0].id, START, 0, START)
                constraintSet.connect(views[0].id, END, 0, END)
            }.applyTo(this)
        }, 200L)
    }

    /**
     * Cloning the live layout keeps existing constraints so the block only adds or changes some of
     * them.
     */
    private fun updateConstraint(block: (ConstraintSet) -> Unit): ConstraintSet {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        block(constraintSet)
        return constraintSet
    }

    private fun bind(member: SoccerTeamMember, view: SoccerMemberView, color: String?) {
        view.setName(member.displayName)
        view.setNumber(member.number.toString())
        view.setImage(member.avatar, color)

        // Every bound view fades from 0 to 1 over 200 ms; views that are never bound stay
        // invisible.
        view.animate()
            .alpha(1f)
            .setDuration(200)
            .setStartDelay(10)
            .start()
    }

    private fun createMemberView(context: Context): SoccerMemberView {
        return SoccerMemberView(context).apply {
            id = generateViewId()
            alpha = 0f
        }
    }

    private fun heightSpread(isNarrow: Boolean, line: Int): Int {
        return when (line) {
            1 -> 35F.dp
            2 -> when (isNarrow) {
                true -> 75F.dp
                false -> 95F.dp
            }
            3 -> when (isNarrow) {
                true -> 110F.dp
                false -> 145F.dp
            }
            4 -> 145F.dp
            else -> 155F.dp
        }
    }

    fun setMember(members: ArrayMap<Int, Set<SoccerTeamMember>>?, color: String?) {
        // All views are hidden right away so leftovers from an earlier lineup are not shown until
        // rebinding.
        views.forEach { it.alpha = 0f }

        postDelayed({
            // A null or empty map leaves every view hidden.
            if (members.isNullOrEmpty()) return@postDelayed

            val constraintSet = updateConstraint { cs ->
                members[0]?.firstOrNull()?.let { bind(it, views[0], color) }

                var current = 1
                val isNarrow = members.size > 4
                // Keys are read as contiguous integers from 1 to size - 1; a missing key just adds
                // no row, and all rows together may hold at most ten members since only views 1 to
                // 10 are available.
                for (line in 1 until members.size) {
                    val ids = mutableListOf<Int>()
                    val heightSpread = heightSpread(isNarrow, line)
                    members[line]?.forEach { item ->
                        val currentView = views[current++]
                            .also { bind(item, it, color) }
                        val currentEId = currentView.id
                        // Old horizontal constraints are cleared so a view reused from a previous
                        // lineup can be placed in its new row.
                        cs.clear(currentEId, RIGHT)
                        cs.clear(currentEId, START)
                        cs.clear(currentEId, END)
                        cs.clear(currentEId, LEFT)
                        cs.applyTo(this@SoccerFieldView)
                        ids.add(currentEId).also {
                            cs.connect(currentEId, BOTTOM, 0, BOTTOM, heightSpread)
                        }
                    }
                    if (ids.isNotEmpty()) {
                        // Several views form a spread chain across the parent; the id array is
                        // reversed, so the first member of the set ends up at the right end.
                        if (ids.size > 1) {
                            cs.createHorizontalChain(PARENT_ID, LEFT, PARENT_ID, RIGHT,
                                ids.toIntArray().apply { reverse() }, null, CHAIN_SPREAD)
                        } else {
                            // A lone view in a row is centered by linking its start and end to the
                            // parent.
                            cs.connect(ids[0], START, 0, START)
                            cs.connect(ids[0], END, 0, END)
                        }
                    }
                }
            }

            constraintSet.applyTo(this)
        }, 300L)
    }
}
