/*
 * Shows incoming notifications as a stack of views inside a ConstraintLayout and keeps that stack
 * in step with the list given to update(). update() compares the list with notificationsSet,
 * removes views that are gone at once, and adds new ones in a post. Each new view pushes the older
 * views back by shrinking them, insetting them and lowering their z. A ChangeBounds transition
 * then plays, and only after it ends does each new view get its show animation. notificationsSet,
 * notificationsViews and showedNotificationsIds are shared by the add, expand, hide and timer
 * paths, and every dismissal goes to listener. A lifecycle-scoped timer removes the lowest-id
 * notification after a delay that depends on its type, and restarts while any remain.
 */
package io.melsator.sdk.main.notifications

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.view.ViewCompat
import androidx.core.view.postDelayed
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.viewbinding.ViewBinding
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.setBottomSide
import io.melsator.common.extensions.setEndSide
import io.melsator.common.extensions.setStartSide
import io.melsator.common.extensions.visibleIf
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.games.question.view.hasSinglePredictionNotification
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.model.notifications.isQuestion
import java.util.SortedMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A ConstraintLayout that owns the notification views it adds. Both maps are keyed and ordered by
 * notification id, highest first.
 */
class NotificationsLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Callbacks to the host. isManual is true only on the onHide path, where a view reports that
     * the user hid it.
     */
    interface NotificationsInteractionListener {
        fun shown(notification: Notification)
        fun onNotificationClick(notification: Notification)
        fun onNotificationDismissed(notification: Notification, isManual: Boolean)
        fun onAllNotificationsDismissed()
        fun onNotificationsViewsRemoved()
    }

    /**
     * Implemented once by notificationViewAction and handed to NotificationViewsProvider, so the
     * created views can call back into this layout.
     */
    interface NotificationViewAction {
        fun onExpand(notification: Notification, view: View)
        fun onHide(notification: Notification, view: View)
        fun hideAll()
    }

    /**
     * Base bottom offset for stacked views. Depth i gets bottomMargin - i*2dp.
     */
    private val bottomMargin =
        resources.getDimensionPixelSize(R.dimen.slr_activity_vertical_margin)
    /**
     * Step per stack depth. It is used for the side insets and for the width shrink of older
     * views.
     */
    private val startMargin =
        resources.getDimensionPixelSize(R.dimen.slr_activity_vertical_margin_small)
    /**
     * Distance in pixels (130dp) that views travel when hidden. hideNotification moves them up and
     * hideAllNotifications moves them down.
     */
    private val hideNotificationsPath = 130f.dp.toFloat()

    /**
     * Fired after every single-argument addView, including each new notification root added in
     * addNotificationToLayout.
     */
    var onChildAdded: (() -> Unit)? = null

    /**
     * Holds the one running dismiss countdown. startDismissTimer cancels it before launching a new
     * one.
     */
    private var timerJob: Job? = null

    /**
     * Read once at construction. It picks the side-offset rule for stacking and gates
     * shouldAttachBottomToParent.
     */
    private val isPortrait = context.isScreenPortrait()
    /**
     * Target height of the expand animation and base of the tooltip margin. If it is unset, 0 is
     * used.
     */
    var getOverlayHeight: (() -> Int)? = null
    /**
     * Read lazily by the provider lambda below, so a value set after construction still applies.
     * If it is unset, 0 is used.
     */
    var getFullWidth: (() -> Int)? = null

    // newest first, so pollLast() yields the oldest notification
    internal val notificationsSet = sortedSetOf<Notification>(object : Comparator<Notification> {
        // Orders by id descending, so ids 5, 9, 7 iterate as 9, 7, 5 and last() is 5. A TreeSet
        // treats compare == 0 as equal, so add, contains and remove match on id alone.
        override fun compare(first: Notification, second: Notification): Int = compareValues(second.id, first.id)
    })
    /**
     * Reverses Long order, so firstKey() is the highest id (top of the stack) and lastKey() the
     * lowest.
     */
    internal val viewsComparator = object : Comparator<Long> {
        override fun compare(first: Long, second: Long): Int = second.compareTo(first)
    }
    /**
     * Maps each id to its notification and the view currently bound to it. A reused view is moved
     * to the new id's key.
     */
    internal val notificationsViews = sortedMapOf<Long, Pair<Notification, BaseNotificationView>>(
        comparator = viewsComparator
    )
    /**
     * Ids already placed, which stops re-adding them. Being a linked set, last() is the id
     * inserted most recently, which getTooltipBottomMargin relies on.
     */
    private val showedNotificationsIds = mutableSetOf<Long>()

    private val notificationViewAction = object : NotificationViewAction {
        override fun onExpand(notification: Notification, view: View) {
            showNotificationExpand(notification, view)
        }

        override fun onHide(notification: Notification, view: View) {
            // Removed from the set before the animation starts, so the dismiss timer and update()
            // no longer count it.
            notificationsSet.remove(notification)
            hideNotification(view, notification)
            listener?.onNotificationDismissed(notification, true)
        }

        override fun hideAll() {
            // Animated variant: views fade and slide out one after another, and then each is
            // removed.
            hideAllNotifications(true)
        }

    }

    /**
     * Supplies views for notifications and keeps the pool that Chat and Twitter views are returned
     * to.
     */
    private val viewProvider = NotificationViewsProvider(
        notificationViewAction,
        resources
    ) {
        getFullWidth?.invoke() ?: 0
    }

    var listener: NotificationsInteractionListener? = null

    init {
        // Start padding is applied only in portrait. The end padding below is applied in both
        // orientations.
        val sidePadding = if (context.isScreenPortrait()) {
            resources.getDimensionPixelSize(R.dimen.slr_activity_horizontal_margin_small)
        } else {
            0
        }
        setPadding(
            sidePadding, 0, resources.getDimensionPixelSize(R.dimen.slr_activity_horizontal_margin_small), 0
        )
    }

    private fun removeNotification(removedEntry: MutableMap.MutableEntry<Long, Pair<Notification, BaseNotificationView>>) {
        notificationsViews.remove(removedEntry.key)
        showedNotificationsIds.remove(removedEntry.key)
        removeView(removedEntry.value.second.binding.root)
    }

    /**
     * Removes views immediately, without animation, and reports each as a non-manual dismissal.
     */
    private fun removeNotifications(removedNotification: List<Notification>) {
        if (removedNotification.isEmpty() || notificationsViews.isEmpty()) {
            return
        }
        // Works on a snapshot, so notificationsViews can be changed while looping. Matching uses
        // List.contains, which relies on Notification.equals rather than the id comparator.
        val entriesToRemove = notificationsViews.toMap().entries
        val removedEntries = entriesToRemove.filter { removedNotification.contains(it.value.first) }
        removedEntries.forEach { removed ->
            listener?.onNotificationDismissed(removed.value.first, false)
            notificationsViews.remove(removed.key)
            notificationsSet.remove(removed.value.first)
            showedNotificationsIds.remove(removed.key)
            removeView(removed.value.second.binding.root)
        }
        // The layout stays visible while any child remains, even when no entries are left, for
        // example hidden pooled views.
        visible(!(notificationsViews.isEmpty() && childCount <= 0))
        if (notificationsViews.isEmpty()) {
            listener?.onNotificationsViewsRemoved()
        }
    }

    /**
     * The set is updated at once, so a later update() treats these as present. The view work runs
     * later, in a post on the UI thread.
     */
    private fun addNotifications(addedNotification: List<Notification>) {
        if (addedNotification.isEmpty()) {
            return
        }
        visible(true)
        notificationsSet.addAll(addedNotification)

        this.post {
            val animateList = mutableListOf<Pair<Notification, BaseNotificationView>>()
            val tmpConstraintSet = ConstraintSet()
            tmpConstraintSet.clone(this)

            // Oldest first, so the newest is stacked last and ends up on top. The check inside the
            // loop also drops a repeated id within one batch: for [4, 4], the first call records 4
            // and the second is skipped.
            addedNotification.sortedBy { it.id }.filter {
                !showedNotificationsIds.contains(it.id!!)
            }.forEach { notification ->
                if (!showedNotificationsIds.contains(notification.id)) {
                    addNotificationToLayout(tmpConstraintSet, notification, animateList)
                }
            }
            animateNotificationsAppear(
                tmpConstraintSet,
                animateList,
                addedNotification.hasSinglePredictionNotification()
            )
            // Each new batch restarts the countdown for the current lowest-id notification.
            startDismissTimer()
        }
    }

    /**
     * A provider failure is logged and turned into null. The caller then skips the view, but the
     * id stays marked as shown and the notification stays in the set.
     */
    private fun getNotificationView(notification: Notification): BaseNotificationView? {
        return kotlin.runCatching {
            viewProvider.getNotificationView(this, notification)
                .also { SLRLog.i("NotificationsLayout", "getNotificationView success type=${notification.type}") }
        }.onFailure {
            SLRLog.i("NotificationsLayout", "getNotificationView error notification=$notification")
        }.getOrNull()
    }

    /**
     * Pins the icon's bottom to the parent (id 0 is ConstraintSet.PARENT_ID) and aligns the title
     * to the icon's top. The view must be a ConstraintLayout or the cast throws.
     */
    private fun showNotificationExpand(notification: Notification, view: View) {
        val cs = ConstraintSet()

        (view as ConstraintLayout).run {
            cs.clone(this)
            cs.connect(
                R.id.slNotifIconIV,
                ConstraintSet.BOTTOM,
                0,
                ConstraintSet.BOTTOM
            )
            cs.connect(
                R.id.slNotifTitleTV,
                ConstraintSet.TOP,
                R.id.slNotifIconIV,
                ConstraintSet.TOP
            )
            cs.applyTo(this)
        }

        // Removes the expanded view, then removes every other view without animation, reporting
        // each as dismissed, and hides the layout. The expanded notification itself is not
        // reported here.
        fun clearView() {
            removeView(view)
            notificationsViews.remove(notification.id)
            notificationsSet.remove(notification)
            hideAllNotifications(false)
            visible(false)
        }

        // Game notifications open right away; others first expand to the overlay height
        if (notification.shouldAnimateOnExpand()) {
            // Grows from the current height to the overlay height, for example from 180 to 900 px
            // over 350 ms. If getOverlayHeight is unset, it shrinks to 0.
            val currentHeight = view.height
            val endHeight = getOverlayHeight?.invoke() ?: 0

            ValueAnimator.ofInt(currentHeight, endHeight).apply {
                duration = 350
                interpolator = AccelerateInterpolator()
                // Reassigning layoutParams each frame is what makes the new height trigger a
                // relayout.
                addUpdateListener { valueAnimator ->
                    view.layoutParams.also { layoutParams ->
                        layoutParams.height = valueAnimator.animatedValue as Int
                        view.layoutParams = layoutParams
                    }
                }
                // Blocks further taps while the animation runs, so the expansion cannot start
                // twice.
                doOnStart { view.isClickable = false }
                doOnEnd { clearView() }
                start()
            }
            // The click is delivered halfway through the 350 ms expand animation
            view.postDelayed(175) {
                listener?.onNotificationClick(notification)
            }
        } else {
            // For types that do not animate, the click goes out first and then the whole stack is
            // cleared at once.
            listener?.onNotificationClick(notification)
            clearView()
        }
    }

    /**
     * True for every type not listed. For example, Chat animates its expand, while Poll is opened
     * immediately.
     */
    private fun Notification.shouldAnimateOnExpand(): Boolean {
        val notifications = listOf(
            NotificationType.Poll,
            NotificationType.Trivia,
            NotificationType.Prediction,
            NotificationType.Factoid,
            NotificationType.FactoidTweet,
            NotificationType.PredictionResult
        )
        return !notifications.contains(type)
    }

    /**
     * Snaps the view to its own constraints, because the ChangeBounds has zero duration. After the
     * next layout it reports shown and starts the view's show animation.
     */
    internal fun showNotification(item: Notification, baseView: BaseNotificationView) {
        val tmpConstraintSet = ConstraintSet()
        tmpConstraintSet.clone(this)
        baseView.setConstraintParams(this, tmpConstraintSet)

        val transition = ChangeBounds().apply {
            duration = 0
        }
        TransitionManager.beginDelayedTransition(this, transition)
        tmpConstraintSet.applyTo(this)

        baseView.binding.root.post {
            listener?.shown(item)

            when (item.type) {
                NotificationType.WaveReply,
                NotificationType.Poll,
                NotificationType.Trivia,
                NotificationType.Prediction,
                NotificationType.PredictionResult,
                NotificationType.Factoid,
                NotificationType.FactoidTweet,
                    -> {
                    baseView.showAnimate(this)
                }
                else -> {
                    // Any type not listed above passes ClearStackViewsAction, built on this
                    // layout, as the callback run when the show animation ends.
                    baseView.showAnimate(this, ClearStackViewsAction(this))
                }
            }
        }
    }

    /**
     * Applies the stacked constraint set prepared by addNotificationToLayout. The new views get
     * their show animation only once this transition ends.
     */
    private fun animateNotificationsAppear(
        constraintSet: ConstraintSet,
        notificationsToAnimate: List<Pair<Notification, BaseNotificationView>>,
        hasSinglePredictionNotification: Boolean
    ) {
        val transition = ChangeBounds().apply {
            interpolator = AnticipateOvershootInterpolator(1.0f)
            // A single prediction notification skips the 100 ms delay and the 350 ms movement, so
            // it appears immediately.
            startDelay = if (hasSinglePredictionNotification) 0 else 100
            duration = if (hasSinglePredictionNotification) 0 else 350
            addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    notificationsToAnimate.forEach { (notification, baseView) ->
                        showNotification(notification, baseView)
                    }
                }
            })
        }

        TransitionManager.beginDelayedTransition(this@NotificationsLayout, transition)
        constraintSet.applyTo(this@NotificationsLayout)
    }

    /**
     * Chat and Twitter views are kept for reuse: they are cleared, hidden, have their bottom, end
     * and start constraints dropped, and go back to the pool. Views of every other type are
     * removed from the layout.
     */
    private fun addToPoolOrRemoveNotificationsView(
        view: BaseNotificationView,
        notificationType: NotificationType
    ) {
        view.clear()
        if (notificationType == NotificationType.Chat || notificationType == NotificationType.Twitter) {
            view.binding.root.gone()
            val constraints = ConstraintSet()
            constraints.clone(this)
            constraints.clear(
                view.binding.root.id,
                ConstraintSet.BOTTOM
            )
            constraints.clear(
                view.binding.root.id,
                ConstraintSet.END
            )
            constraints.clear(
                view.binding.root.id,
                ConstraintSet.START
            )
            constraints.applyTo(this)

            viewProvider.addToPool(view)
        } else {
            removeView(view.binding.root)
        }
    }

    private fun addNotificationToLayout(
        constraintSet: ConstraintSet,
        item: Notification,
        notificationsToAnimate: MutableList<Pair<Notification, BaseNotificationView>>
    ) {
        SLRLog.i("NotificationsLayout", "show notification $item")
        // Marked as shown before any early return, so a merged or dropped notification is never
        // placed again.
        showedNotificationsIds.add(item.id!!)
        // Chat-like types from the same source replace the top view's content instead of adding a
        // new view. Example: the top view is id 12 with source A. Item 15 from A rebinds that
        // view, moves it to key 15 and dismisses 12. Item 10 from A is dropped.
        if (!item.type.isGameOrPromotionNotification() && item.type != NotificationType.WaveReply) {
            if (notificationsViews.isNotEmpty()) {
                val lastEntry = notificationsViews[notificationsViews.firstKey()]
                if (lastEntry?.first?.isSourceSame(item.sourceUniqueId) == true) {
                    notificationsViews[notificationsViews.firstKey()]?.let { lastEntry ->
                        if (lastEntry.first.id!! > item.id!!) {
                            return
                        }
                        lastEntry.second.bind(item)
                        notificationsViews[item.id!!] = (item to lastEntry.second)
                        listener?.shown(item)
                        dismissNotification(lastEntry.first)
                    }
                    return
                }
            }
            // i counts only the views that take part in stacking. Game, promotion and JoinToChat
            // views are skipped without advancing it, and only the first two counted views (i = 1,
            // 2) are changed.
            var i = 1
            this.notificationsViews.forEach { (_, value) ->
                if (value.first.type.isGameOrPromotionNotification() || value.first.type == NotificationType.JoinToChat) {
                    return@forEach
                }

                // Z, width and end margin are reduced from their current values, so each new
                // arrival pushes the same view further back. For example, at i = 1 the width drops
                // by startMargin + 2dp every time.
                if (i < 3) {

                    // views further down the stack get a lower z index
                    constraintSet.setTranslationZ(
                        value.second.binding.root.id,
                        value.second.binding.root.translationZ - (i * 1f.dp)
                    )

                    // progressively smaller size
                    value.second.notificationView?.apply {
                        val params = layoutParams as LayoutParams
                        params.width -= (((i * startMargin) + 2f.dp).toInt())
                        layoutParams = params
                    }

                    if (isPortrait) {
                        // progressively offset from the start and end sides
                        constraintSet.setStartSide(
                            value.second.binding.root.id,
                            i * startMargin
                        )
                        constraintSet.setEndSide(
                            value.second.binding.root.id,
                            i * startMargin
                        )
                    } else {
                        // In landscape only the end inset grows: the current marginEnd plus
                        // i*startMargin. The start side is left unchanged.
                        constraintSet.setEndSide(
                            value.second.binding.root.id,
                            (value.second.binding.root.layoutParams as? MarginLayoutParams)?.marginEnd.let {
                                it ?: 0
                            } + (i * startMargin)
                        )
                    }

                    // progressively closer to the bottom side
                    constraintSet.setBottomSide(
                        value.second.binding.root.id, bottomMargin - (i * 2f.dp)
                    )
                }
                i += 1
            }
        }
        // A pooled view is already attached and keeps its id. A new root gets a fresh id, starts
        // invisible and is added, which fires onChildAdded.
        getNotificationView(item)?.let { baseNotificationView ->
            baseNotificationView.binding.root.let { notificationRoot ->
                if (!notificationRoot.isAttachedToWindow) {
                    notificationRoot.id = ViewCompat.generateViewId()
                    notificationRoot.invisible()
                    addView(notificationRoot)
                }
                baseNotificationView.bind(item)
                baseNotificationView.prepareView(this)
                val newNotificationEntry = item to baseNotificationView
                notificationsViews[item.id!!] = newNotificationEntry
                notificationsToAnimate.add(newNotificationEntry)
            }
        }
    }

    /**
     * Runs only when the view tree has a lifecycle owner. Otherwise timerJob becomes null and
     * nothing is dismissed by time.
     */
    private fun startDismissTimer() {
        timerJob?.cancel()
        timerJob = findViewTreeLifecycleOwner()?.lifecycle?.coroutineScope?.launch {
            // last() is the lowest id, so the oldest notification's type sets the delay: 60 s for
            // game and promotion types, 14 s for a prediction result, 8 s otherwise.
            val lastNotification = notificationsSet.lastOrNull() ?: return@launch

            /**
             *  Время скрытия по памяти, т.к notificationViews и notificationsSet могут быть изменены
             *  в момент задержки на скрытие уведомления в следствии других событий*/
            val stayTime = when (lastNotification.type) {
                NotificationType.Poll,
                NotificationType.Trivia,
                NotificationType.Promotion,
                NotificationType.Promotion61,
                NotificationType.FactoidTweet,
                NotificationType.Factoid,
                NotificationType.Prediction -> 60_000L
                NotificationType.PredictionResult -> 14000L
                else -> 8000L
            }
            delay(stayTime)

            if (notificationsSet.size > 0) {
                // pollLast takes whatever is oldest once the delay ends, which may differ from
                // lastNotification. If it has no view, it leaves the set without any listener
                // call.
                val notification = notificationsSet.pollLast()
                val notificationEntry = notificationsViews.remove(notification.id!!)

                notificationEntry?.let { entry ->
                    entry.second.hideAnimate(this@NotificationsLayout) {
                        addToPoolOrRemoveNotificationsView(entry.second, notification.type)
                        listener?.onNotificationDismissed(notification, false)
                        notifyAllNotificationsDismissed()
                    }
                }
                // Reschedules with the delay of the new oldest. For example, a Chat left after a
                // Poll is dismissed 8 s later.
                if (notificationsSet.size != 0) {
                    startDismissTimer()
                }
            }
        }
    }

    /**
     * Returns whether the set is empty. Only then does it notify the host, hide the layout, empty
     * the pool and remove every remaining view and entry. showedNotificationsIds is left as it is.
     */
    internal fun notifyAllNotificationsDismissed(): Boolean {
        return notificationsSet.isEmpty().also { allNotificationsDismissed ->
            if (allNotificationsDismissed) {
                listener?.onAllNotificationsDismissed()
                visible(false)
                viewProvider.clearPool(this)
                notificationsViews.entries.forEach { (_, notificationViews) ->
                    removeView(notificationViews.second.binding.root)
                }
                notificationsViews.clear()
            }
        }
    }

    /**
     * Trims the given map down to three entries by repeatedly taking its lowest id. That view is
     * removed and dismissed unless it is a question whose source differs from the top entry's.
     * Either way the entry leaves the map and the call recurses. Five entries lead to two passes.
     */
    internal fun clearNotificationsStackViews(notificationsViewsMap: SortedMap<Long, Pair<Notification, BaseNotificationView>>) {
        if (notificationsViewsMap.isEmpty() || notificationsViewsMap.size < 4) return
        val lowestPriorityKey = notificationsViewsMap.lastKey()
        val lowestPriorityValue = notificationsViewsMap[lowestPriorityKey] ?: return
        val highestPriorityValue = notificationsViewsMap[notificationsViewsMap.firstKey()]

        if (!lowestPriorityValue.first.type.isQuestion() || highestPriorityValue?.first?.isSourceSame(
                lowestPriorityValue.first.sourceUniqueId
            ) == true
        ) {
            addToPoolOrRemoveNotificationsView(
                lowestPriorityValue.second, lowestPriorityValue.first.type
            )
            dismissNotification(lowestPriorityValue.first)
        }
        notificationsViewsMap.remove(lowestPriorityKey)
        clearNotificationsStackViews(notificationsViewsMap)
    }

    /**
     * Bookkeeping only: the view is not touched, and the dismissal is reported as automatic.
     */
    private fun dismissNotification(notification: Notification) {
        notificationsViews.remove(notification.id)
        notificationsSet.remove(notification)
        listener?.onNotificationDismissed(notification, false)
    }

    /**
     * Only this single-argument overload fires onChildAdded. Views added through the other addView
     * overloads do not.
     */
    override fun addView(child: View?) {
        super.addView(child)
        onChildAdded?.invoke()
    }

    /**
     * Returns the JoinToChat notifications that currently have views, highest id first. Nothing is
     * removed from the layout or its state.
     */
    fun clearInviteDeleteJoinNotifications(): List<Notification> {
        val activeInviteDeleteJoinNotificationList = mutableListOf<Notification>()
        val activeDeleteWaveReply = mutableMapOf<Long, Pair<Notification, BaseNotificationView>>()

        notificationsViews.forEach { (k, v) ->
            if (v.first.type == NotificationType.JoinToChat) {
                activeInviteDeleteJoinNotificationList += v.first
            }
            if (v.first.type in listOf(NotificationType.WaveReply, NotificationType.JoinToChat)) {
                activeDeleteWaveReply[k] = v
            }
        }
        return activeInviteDeleteJoinNotificationList
    }

    /**
     * Diffs the incoming list against the set. Example: the set holds {3, 2} and the list is [4,
     * 3], so 2 is removed and 4 is added. Removal runs before addition.
     */
    fun update(notifications: List<Notification>) {

        val addedNotifications = mutableListOf<Notification>()
        notifications.forEach {notification ->
            if (!notificationsSet.contains(notification)) {
                addedNotifications += notification
            }
        }
        // The removal side uses List.contains, so it depends on Notification.equals, while the
        // added side matches by id through the set's comparator.
        val removedNotifications =
            notificationsSet.toList().filter { !notifications.contains(it) }
        if (removedNotifications.isNotEmpty()) {
            removeNotifications(removedNotifications)
        }
        if (addedNotifications.isNotEmpty()) {
            addNotifications(addedNotifications)
        }
    }

    fun visible(show: Boolean) {
        this.visibleIf(show)
    }

    /**
     * Questions fade in place, while other types slide up 130dp while fading over 350 ms. At the
     * end the view leaves the layout and the map, but not the set.
     */
    internal fun hideNotification(view: View, notification: Notification) {
        val translation: Float = if (notification.type.isQuestion()) {
            0f
        } else {
            -hideNotificationsPath
        }
        view.animate().translationYBy(translation).alpha(0f).setDuration(350)
            .setInterpolator(AccelerateInterpolator()).withEndAction {
                view.invisible()
                removeView(view)
                notificationsViews.remove(notification.id)
                listener?.onNotificationDismissed(notification, false)
            }.start()
    }

    /**
     * Iterates over a copy, because each removal edits notificationsViews. Every entry is also
     * dropped from the set and reported as non-manual.
     */
    private fun hideAllNotifications(animate: Boolean) {
        notificationsViews.entries.toList().forEachIndexed { index, (key, notificationView) ->
            val remove = {
                removeView(notificationView.second.binding.root)
                notificationsViews.remove(key)
                notificationsSet.remove(notificationView.first)
                listener?.onNotificationDismissed(notificationView.first, false)
            }
            if (!animate) {
                remove()
                return@forEachIndexed
            }

            val animationSet = AnimationSet(true).apply {
                // Staggers the views by 150 ms each: index 2 starts at 300 ms and finishes at 650
                // ms. Each view fades and slides down 130dp.
                startOffset = (index * 150).toLong()
                duration = 350
                addAnimation(
                    AlphaAnimation(1f, 0f)
                )
                addAnimation(
                    TranslateAnimation(0f, 0f, 0f, hideNotificationsPath)
                )
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {
                        remove()
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
            }
            notificationView.second.binding.root.startAnimation(animationSet)
        }
    }

    /**
     * Portrait only. It depends on what hasSinglePredictionNotification reports for the whole set.
     */
    fun shouldAttachBottomToParent(): Boolean {
        return isPortrait && notificationsSet.toList().hasSinglePredictionNotification()
    }

    /**
     * Either overlay height minus 20dp, or the measured height of the most recently shown view
     * plus the padding and the tooltip gap. For example, 200 + 16 + 8 = 224. If that view is
     * missing or not yet measured, the fixed notification height plus the same offset is used.
     */
    fun getTooltipBottomMargin(): Int {
        if (shouldAttachBottomToParent()) {
            return ((getOverlayHeight?.invoke() ?: 0) - 20f.dp).toInt()
        }
        val verticalOffset = resources.getDimensionPixelSize(R.dimen.slr_notification_padding) +
            resources.getDimensionPixelSize(R.dimen.slr_view_tooltip_distance_between_view)
        val defaultPadding = run {
            val notificationHeight = resources.getDimensionPixelSize(R.dimen.slr_notification_height)
            notificationHeight + verticalOffset
        }

        if (showedNotificationsIds.isNotEmpty()) {
            kotlin.runCatching {
                notificationsViews[showedNotificationsIds.last()]?.let { (_, baseNotificationView) ->
                    baseNotificationView.binding.root.height.takeIf { it > 0 }?.let { it + verticalOffset }
                }
            }.getOrNull()?.let { dynamicPadding -> return dynamicPadding }
        }
        return defaultPadding
    }

    /**
     * Takes the first match by source id string or by id, searching the highest id first. It only
     * plays the hide animation and reports the dismissal: the set, the map and the layout keep the
     * entry.
     */
    fun hideNotification(notificationId: Long?) {
        val notification =
            notificationsSet.firstOrNull { (it.sourceUniqueId == notificationId.toString() || it.id == notificationId) }
        notificationsViews[notification?.id]
            ?.let { notificationEntry: Pair<Notification, BaseNotificationView> ->
                notificationEntry.second.hideAnimate(this) {
                    listener?.onNotificationDismissed(notificationEntry.first, false)
                }
            }
    }

    /**
     * Cancels the timer and clears every view and all tracked state, so a later attach starts with
     * an empty stack.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timerJob?.cancel()
        notificationsViews.values.forEach { removeView(it.second.binding.root) }
        notificationsViews.clear()
        showedNotificationsIds.clear()
        viewProvider.clearPool(this)
        notificationsSet.clear()
    }

    /**
     * Contract for notification views. All hooks except bind have default no-op bodies, and
     * hideAnimate runs onEnd right away by default, so callers' cleanup still happens for views
     * without an animation.
     */
    interface BaseNotificationView {
        fun bind(item: Notification)
        val binding: ViewBinding
        val notificationView : View?
        fun prepareView(parent: ConstraintLayout) {}
        fun clear() {}
        fun setConstraintParams(parent: ConstraintLayout, constraintSet: ConstraintSet) {}
        fun showAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)? = null) {}
        fun hideAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)? = null) {
            onEnd?.invoke()
        }
    }

    /**
     * Exposes the live map as read-only, so readers see later changes.
     */
    val notificationViews: Map<Long, Pair<Notification, BaseNotificationView>>
        get() = notificationsViews
}
