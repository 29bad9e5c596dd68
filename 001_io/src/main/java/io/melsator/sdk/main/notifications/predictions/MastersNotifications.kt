/*
 * Builds the in-game notification cards for polls, trivia, predictions, factoids, factoid tweets
 * and prediction results, and animates them into and out of a ConstraintLayout parent. Each card
 * implements bind, prepareView, setConstraintParams, showAnimate and hideAnimate: bind fills the
 * views from a Notification whose dataJson is parsed into a QuestionNotification, the next two
 * size and anchor the root, and the last two play the entry and the exit, which ends by removing
 * the root from its parent. The three game cards share BaseNotificationGameView. Its entry and
 * exit animations drive whichever views each subclass maps onto its nullable slot properties. Game
 * cards record a finished flag in the view tree's SavedStateRegistry, keyed by the id set in bind,
 * so after recreation the card reappears without replaying its entry. The result card has its own
 * longer sequence that reveals whether the pick won.
 */
package io.melsator.sdk.main.notifications.predictions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.savedstate.findViewTreeSavedStateRegistryOwner

import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

import com.google.android.material.imageview.ShapeableImageView

import io.melsator.common.extensions.alphaAnimation
import io.melsator.common.extensions.animateSequentially
import io.melsator.common.extensions.animateTogether
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.getTimeoutAnimation
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.scale
import io.melsator.common.extensions.scaleAnimation
import io.melsator.common.extensions.setBottomSide
import io.melsator.common.extensions.setEndSide
import io.melsator.common.extensions.setStartSide
import io.melsator.common.extensions.setTopSide
import io.melsator.common.extensions.translateYAnimation
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.extensions.widthAnimation
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemNotificationFactoidBinding
import io.melsator.sdk.databinding.SlrItemNotificationFactoidTweetBinding
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding
import io.melsator.sdk.databinding.SlrItemNotificationQuestionBinding
import io.melsator.sdk.games.question.view.loadOrResources
import io.melsator.sdk.games.question.view.setRoundedCorners
import io.melsator.sdk.main.notifications.NotificationViewsProvider.TouchListenerProvider
import io.melsator.sdk.main.notifications.NotificationsLayout
import io.melsator.sdk.main.notifications.isGameOrPromotionNotification
import io.melsator.sdk.model.games.QuestionImages
import io.melsator.sdk.model.games.QuestionNotification
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType

/**
 * Groups the notification card classes; it holds no state of its own, only the nested types.
 */
internal class MastersNotifications {

    /**
     * Shared base for the game cards. Subclasses supply binding and map their layout's views onto
     * the sl* slots; this class runs image binding and the entry and exit animations over those
     * slots. Every slot is reached through a safe call, so a slot left null turns its animation
     * step into a no-op.
     */
    abstract class BaseNotificationGameView(
        protected val type: NotificationType,
        protected val touchListenerProvider: TouchListenerProvider,
        protected val getFullWidth: () -> Int
    ) : NotificationsLayout.BaseNotificationView {

        override val notificationView: View? = null

        /**
         * Read once on first use and cached, so a card keeps the orientation it first saw for its
         * whole life, including in the subclasses' init blocks.
         */
        protected val isPortrait by lazy { binding.root.context.isScreenPortrait() }
        /**
         * Set by the subclasses' bind from the notification's indicator colour.
         */
        protected var mainColor = 0

        /**
         * These slots default to null. Each subclass overrides them lazily with its binding's
         * views, so they resolve only after binding exists.
         */
        open val slNotification: ViewGroup? = null
        open val slFullRoundRect: View? = null
        open val slContentView: View? = null
        open val slRightArrow: View? = null
        open val slLeftSide: View? = null

        /**
         * Points at whichever image view bindImage or bindDefaultImage last made visible, so the
         * entry fades that view in and the exit fades it out; it stays null until one of them
         * runs.
         */
        protected var slNotificationIcon: View? = null
            set(value) {
                field = value
            }

        /**
         * Set from Notification.sourceUniqueId in bind and used in the saved-state key, so bind
         * must run before showAnimate reads the finished flag.
         */
        protected var questionId: String? = null

        /**
         * A null questionId gives the bare key "finished_", which every card without an id then
         * shares.
         */
        private val animationFinishedKey: String get() = "finished_${questionId.orEmpty()}"

        /**
         * Host width less the small vertical margin on both sides; for example, a 1080 px host
         * with a 16 px margin gives 1048 px.
         */
        private val fullWidthWithMargins: Int
            get() {
                return getFullWidth() -
                        binding.root.context.resources.getDimensionPixelSize(R.dimen.slr_activity_vertical_margin_small) * 2
            }

        /**
         * Portrait entry: the root's height wraps its content, then the root grows to the full
         * width less margins.
         */
        private fun showAnimatePortrait(onEnd: (() -> Unit)? = null) {
            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            startAnimation(fullWidthWithMargins, onEnd)
        }

        /**
         * Landscape entry: the root grows to the notification's current measured width. With no
         * notification slot the target is 0 and the root stays zero-wide.
         */
        private fun showAnimateLandscape(onEnd: (() -> Unit)? = null){
            val width = slNotification?.width ?: 0
            startAnimation(width, onEnd)
        }

        /**
         * The root is made visible before the first frame; onEnd runs once the whole entry set
         * ends.
         */
        protected fun showAnimateBase(onEnd: (() -> Unit)? = null) {
            binding.root.visible()
            if (isPortrait) showAnimatePortrait(onEnd) else showAnimateLandscape(onEnd)
        }

        /**
         * Entry in three phases of 400 ms each. First, the root widens from 0 to fullWidth while
         * the indicator rectangle fades from 0.4 to 0.8 alpha. Next, the rectangle shrinks from
         * the notification's width to 0. Last, the left side slides in from off its own width
         * while icon, content and arrow fade in. The set ends after 1200 ms and then calls onEnd.
         */
        private fun startAnimation(fullWidth: Int, onEnd: (() -> Unit)? = null) {
            // Every part is hidden first, so each appears only when its phase starts.
            slNotification?.invisible()
            slNotificationIcon?.invisible()
            slLeftSide?.invisible()
            slFullRoundRect?.invisible()
            slContentView?.invisible()
            slRightArrow?.invisible()

            // Uses the notification's measured height, or the height dimension when there is no
            // notification slot.
            val notificationHeight = slNotification?.height
                ?: binding.root.context.resources.getDimension(R.dimen.slr_predictions_notification_height)
                    .toInt()
            // Serves as an alpha target: the rectangle starts at half of it (0.4) and animator3
            // raises it to the full 0.8.
            val roundRRectMarginEnd = 0.8f
            // The background is taken off here and put back only when animator2 ends. Until then
            // only the rectangle and the content show the card.
            val notificationBackground = slNotification?.background
            slNotification?.background = null

            val animationDuration = 400L
            // Phase one drives the root's width from 0 to fullWidth. It accelerates, so the card
            // starts slowly and speeds up.
            val animator1 = ValueAnimator.ofInt(0, fullWidth).apply {
                duration = animationDuration
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        slNotification?.visible()
                        // The rectangle is given the notification's height and half alpha as soon
                        // as phase one begins, and is shown only then.
                        slFullRoundRect?.let { rect ->
                            rect.updateLayoutParams<ViewGroup.LayoutParams> {
                                height = notificationHeight
                            }
                            rect.alpha = roundRRectMarginEnd / 2
                            rect.visible()
                        }
                    }

                    override fun onAnimationEnd(animator: Animator) {
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }
                })
                // Each frame rewrites the root's width through updateLayoutParams, which requests
                // a new layout.
                addUpdateListener {
                    binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
                        width = animatedValue as Int
                    }
                }
                interpolator = AccelerateInterpolator()
            }

            // Captured now, before any frame runs, so the shrink starts from the notification's
            // width as last laid out; without a notification slot it animates 0 to 0.
            val width = slNotification?.width ?: 0
            val animator2 = ValueAnimator.ofInt(width, 0).apply {
                duration = animationDuration
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                    }

                    // Once the rectangle has shrunk to 0, it is returned to a parent-wide width
                    // pinned to the parent's end, and the removed background is restored.
                    override fun onAnimationEnd(animator: Animator) {
                        slFullRoundRect?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            this.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        }

                        slNotification?.setBackground(notificationBackground)
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }
                })
                addUpdateListener {
                    slFullRoundRect?.updateLayoutParams<ViewGroup.LayoutParams> {
                        this.width = animatedValue as Int
                    }
                }
                interpolator = DecelerateInterpolator()
            }

            // Runs alongside animator1 with the default interpolator, raising the rectangle's
            // alpha from 0.4 to 0.8.
            val animator3 = ValueAnimator.ofFloat(roundRRectMarginEnd / 2, roundRRectMarginEnd).apply {
                duration = animationDuration
                addUpdateListener {
                    slFullRoundRect?.alpha = animatedValue as Float
                }
            }

            // The slide distance is the left side's own width; for example, a 72 px side moves
            // from -72 to 0.
            val notificationLeftSideWidth = slLeftSide?.width ?: 0
            val animator4 = ValueAnimator.ofFloat(-1f * notificationLeftSideWidth, 0f).apply {
                duration = animationDuration
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        slLeftSide?.apply {
                            translationX = -1f * notificationLeftSideWidth
                            visible()
                        }
                    }

                    override fun onAnimationEnd(animator: Animator) {
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }
                })
                addUpdateListener {
                    slLeftSide?.translationX = animatedValue as Float
                }
                interpolator = DecelerateInterpolator()
            }

            // Phase-three fade: icon, content and arrow go from alpha 0 to 1 together.
            val animator5 = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        slNotificationIcon?.visible()
                        slContentView?.visible()
                        slRightArrow?.visible()
                    }

                    override fun onAnimationEnd(animator: Animator) {
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }
                })
                // duration is set before startDelay, so the delay copies it. Both come to 200 ms,
                // and the fade ends together with animator4 at 400 ms.
                duration = (animationDuration * 0.5).toLong()
                startDelay = duration
                addUpdateListener {
                    val alpha = this.animatedValue as Float
                    slNotificationIcon?.alpha = alpha
                    slContentView?.alpha = alpha
                    slRightArrow?.alpha = alpha
                }
                interpolator = AccelerateInterpolator()
            }

            // The outer set runs the three phases in order; the inner sets pair animators that
            // must run at the same time.
            AnimatorSet().apply {
                playSequentially(
                    AnimatorSet().apply {
                        playTogether(
                            animator1,
                            animator3
                        )
                    },
                    animator2,
                    AnimatorSet().apply {
                        playTogether(
                            animator4,
                            animator5
                        )
                    }
                )
                // onEnd fires once, after the last phase, not after each animator.
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        onEnd?.invoke()
                    }
                })
                start()
            }
        }

        /**
         * Chooses where the question image goes. CENTERED uses the small view, TRANSPARENT the big
         * one, and ROUNDED the small view with rounded corners. A null or empty image, or any
         * other image type, falls back to the themed default on the small view. The chosen view
         * becomes slNotificationIcon. For ROUNDED, iconView must be a ShapeableImageView or the
         * cast throws ClassCastException.
         */
        protected fun bindImage(
            questionNotification: QuestionNotification,
            iconView: ImageView,
            bigIconView: ImageView
        ) {
            val targetView = when {
                questionNotification.image.isNullOrEmpty() -> null
                else -> when (questionNotification.imageType) {
                    QuestionImages.CENTERED -> iconView
                    QuestionImages.TRANSPARENT -> bigIconView
                    QuestionImages.ROUNDED -> (iconView as ShapeableImageView).apply { setRoundedCorners() }
                    else -> null
                }
            }

            targetView?.apply {
                loadOrResources(questionNotification.image)
                visible()
                slNotificationIcon = targetView
                // Only the big, transparent view moves the notification down; any other target
                // resets the top margin to 0.
                updateNotificationForTransparentImage(this == bigIconView)
            } ?: bindDefaultImage(iconView)
        }

        /**
         * Shows the themed default icon in the small view and makes it the icon the animations
         * use.
         */
        protected fun bindDefaultImage(smallIconView: ImageView) {
            smallIconView.context.resoleAttributeResId(
                R.attr.slrFactoidDefaultIcon, -1
            ).let {
                // If the theme lacks slrFactoidDefaultIcon, the -1 fallback is turned into
                // resource 0 rather than passed on.
                smallIconView.setImageResource(if (it == -1) 0 else it)
            }
            smallIconView.apply {
                visible()
                slNotificationIcon = smallIconView
            }
            updateNotificationForTransparentImage(isTransparent = false)
        }

        /**
         * Makes room above the notification for the big icon. The margin is the left-side width
         * minus the notification height, floored at 0. With those dimensions at 72 px and 56 px
         * the margin is 16 px; a side narrower than the height gives 0.
         */
        protected fun updateNotificationForTransparentImage(isTransparent: Boolean) {
            slNotification?.apply {
                val resources = context.resources
                val params = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = if (isTransparent) {
                        maxOf(
                            resources.getDimensionPixelSize(R.dimen.slr_predictions_notification_left_side_width) -
                                    resources.getDimensionPixelSize(R.dimen.slr_predictions_notification_height),
                            0
                        )
                    } else {
                        0
                    }
                }
                // Assigning layoutParams back requests a layout, so the new margin takes effect.
                layoutParams = params
            }
        }

        /**
         * Registers a provider that writes the finished flag into the Bundle the next time the
         * view tree's state is saved. Any provider already under this key is removed first,
         * because SavedStateRegistry rejects a second registration for the same key. With no
         * saved-state owner in the view tree, nothing is recorded.
         */
        internal fun setAnimationFinished() {
            binding.root.findViewTreeSavedStateRegistryOwner()?.savedStateRegistry?.apply {
                unregisterSavedStateProvider(animationFinishedKey)
                registerSavedStateProvider(animationFinishedKey) {
                    Bundle().apply {
                        putBoolean("predictions_animation_finished", true)
                    }
                }
            }
        }

        /**
         * Reads the flag restored after recreation. consumeRestoredStateForKey hands the bundle
         * out once and then drops it, so only the first read after a restore can return true. A
         * missing owner, key or bundle gives false.
         */
        protected fun isAnimationFinished(): Boolean {
            return binding.root.findViewTreeSavedStateRegistryOwner()
                ?.savedStateRegistry
                ?.consumeRestoredStateForKey(animationFinishedKey)
                ?.getBoolean("predictions_animation_finished")
                ?: false
        }

        /**
         * Runs in a posted task. It hides the root and sets its width: in portrait, the parent's
         * width less 16f.dp; in landscape, wrap content.
         */
        override fun prepareView(parent: ConstraintLayout) {
            binding.root.apply {
                post {
                    invisible()
                    updateLayoutParams<ViewGroup.LayoutParams> {
                        width = if (isPortrait) parent.width - 16f.dp else ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
            }
        }

        /**
         * Layers and anchors the card. Game and promotion types get Z 30, others Z 20, and the
         * game types are started at offset 0. In portrait those types sit 22f.dp from the top; in
         * every other case the card sits the activity margin above the bottom.
         */
        override fun setConstraintParams(parent: ConstraintLayout, constraintSet: ConstraintSet) {
            val context = binding.root.context
            val isFactoidAndQuestion = type.isGameOrPromotionNotification()
            constraintSet.setTranslationZ(
                binding.root.id,
                if (isFactoidAndQuestion) 30f else 20f
            )

            if (isFactoidAndQuestion) constraintSet.setStartSide(binding.root.id, 0)
            if (isPortrait && isFactoidAndQuestion) {
                constraintSet.setTopSide(binding.root.id, 22f.dp)
            } else {
                constraintSet.setBottomSide(
                    binding.root.id,
                    context.resources.getDimensionPixelSize(R.dimen.slr_activity_vertical_margin)
                )
            }

            // The notification's maximum width is the full width less margins in portrait and the
            // fixed notification width in landscape; reassigning layoutParams applies it on the
            // next layout.
            slNotification?.apply {
                val notificationParams = layoutParams as ConstraintLayout.LayoutParams
                notificationParams.matchConstraintMaxWidth = if (isPortrait) {
                    fullWidthWithMargins
                } else {
                    context.resources
                        .getDimensionPixelSize(R.dimen.slr_predictions_notification_width)
                }
                layoutParams = notificationParams
            }
        }

        /**
         * Runs in a posted task. After recreation with the flag set, the card jumps straight to
         * its final width and visibility with no animation. Otherwise the full entry plays and the
         * flag is registered when it ends.
         */
        override fun showAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)?) {
            binding.root.post {
                if (isAnimationFinished()) {
                    // Restored after recreation: show without animating
                    binding.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        matchConstraintMaxWidth = fullWidthWithMargins
                    }
                    binding.root.visible()
                    slNotification?.visible()
                    // Reading the flag consumed it, so the flag is registered again to survive a
                    // further recreation.
                    setAnimationFinished()
                } else {
                    showAnimateBase {
                        setAnimationFinished()
                    }
                }
            }
        }

        /**
         * Exit in reverse order. Content, icon, left side and arrow fade out over 200 ms and are
         * then hidden. The rectangle grows from 0 to the notification's width over 400 ms at full
         * alpha. Finally the notification shrinks to 0 over 400 ms. After these 1000 ms the root
         * is removed from parent and onEnd runs.
         */
        override fun hideAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)?) {
            val animationDuration = 400L

            // Both widths are read once, when hideAnimate is called, not when each animator
            // starts.
            val notificationWidth = slNotification?.width ?: 0
            val notificationAnimator = ValueAnimator.ofInt(notificationWidth, 0).apply {
                duration = animationDuration
                addListener(object : AnimatorListenerAdapter() {

                    // Before the shrink begins, the notification is pinned to an explicit width
                    // and its start constraint is detached.
                    override fun onAnimationStart(animation: Animator) {
                        slNotification?.apply {
                            val notificationWidth = width
                            updateLayoutParams<ConstraintLayout.LayoutParams> {
                                width = notificationWidth
                                startToStart = ConstraintLayout.LayoutParams.UNSET
                            }
                        }
                    }
                })
                addUpdateListener {
                    slNotification?.updateLayoutParams<ViewGroup.LayoutParams> {
                        width = animatedValue as Int
                    }
                }
                interpolator = AccelerateInterpolator()
            }

            val fullRoundRectWidth = slNotification?.width ?: 0
            val fullRoundRectAnimator = ValueAnimator.ofInt(0, fullRoundRectWidth).apply {
                duration = animationDuration
                addListener(object : AnimatorListenerAdapter() {

                    // The rectangle is unhooked from the parent's end and reset to width 0, so the
                    // update listener alone drives its width. It is made fully opaque, unlike the
                    // 0.8 alpha it ended the entry at.
                    override fun onAnimationStart(animation: Animator) {
                        slFullRoundRect?.apply {
                            updateLayoutParams<ConstraintLayout.LayoutParams> {
                                width = 0
                                endToEnd = ConstraintLayout.LayoutParams.UNSET
                            }
                            alpha = 1f
                            visible()
                        }
                    }

                    // Once the rectangle has grown, its parent-wide, end-pinned layout is
                    // restored.
                    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                        slFullRoundRect?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            width = ConstraintLayout.LayoutParams.MATCH_PARENT
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        }
                    }
                })

                addUpdateListener {
                    slFullRoundRect?.updateLayoutParams<ViewGroup.LayoutParams> {
                        width = animatedValue as Int
                    }
                }
                interpolator = AccelerateInterpolator()
            }

            val contentViewAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
                duration = animationDuration / 2
                addListener(object : AnimatorListenerAdapter() {
                    // Once faded, the four parts are also marked invisible.
                    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                        slNotificationIcon?.invisible()
                        slContentView?.invisible()
                        slLeftSide?.invisible()
                        slRightArrow?.invisible()
                    }
                })
                addUpdateListener {
                    slNotificationIcon?.alpha = animatedValue as Float
                    slContentView?.alpha = animatedValue as Float
                    slLeftSide?.alpha = animatedValue as Float
                    slRightArrow?.alpha = animatedValue as Float
                }
            }

            AnimatorSet().apply {
                playSequentially(
                    contentViewAnimator,
                    fullRoundRectAnimator,
                    notificationAnimator
                )
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The root is removed before onEnd, so the callback sees the card already
                        // detached.
                        parent.removeView(binding.root)
                        onEnd?.invoke()
                    }
                })
                start()
            }
        }

    }

    /**
     * Card for Poll, Trivia and Prediction notifications, told apart by the type passed in; any
     * other type keeps the layout's own header icon and title.
     */
    class NotificationPredictionsView(
        override val binding: SlrItemNotificationQuestionBinding,
        touchListenerProvider: TouchListenerProvider,
        notificationType: NotificationType,
        getFullWidth: () -> Int
    ) : BaseNotificationGameView(notificationType, touchListenerProvider, getFullWidth) {

        override val slNotification: ViewGroup by lazy { binding.slNotification }
        override val slFullRoundRect: View by lazy { binding.slFullRoundRect }
        override val slContentView: View by lazy { binding.slContentGroup }
        override val slRightArrow: View by lazy { binding.slRightArrow }
        override val slLeftSide: View by lazy { binding.slLeftSide }

        /**
         * In landscape the notification gets the notification width as its minimum width.
         * slNotification must be a ConstraintLayout here, or the cast throws.
         */
        init {
            if (!isPortrait) {
                (binding.slNotification as ConstraintLayout).apply {
                    minWidth = binding.root.context.resources.getDimensionPixelSize(R.dimen.slr_predictions_notification_width)
                }
            }
        }

        /**
         * The type picks the header icon and title, and the question text comes from data.title.
         * The parsed dataJson supplies the image and the indicator colour. When deserialize
         * returns null, the default icon is shown and no tint is applied.
         */
        override fun bind(data: Notification) = with(binding) {
            questionId = data.sourceUniqueId
            when (type) {
                NotificationType.Poll -> R.drawable.slr_ic_poll_16dp to R.string.slr_predictions_question_poll
                NotificationType.Trivia -> R.drawable.slr_ic_trivia_16dp to R.string.slr_predictions_question_trivia
                NotificationType.Prediction -> R.drawable.slr_ic_prediction_16dp to R.string.slr_predictions_question_prediction
                else -> null
            }?.let {
                slIcon.setImageResource(it.first)
                slTitle.setText(it.second)
            }

            slQuestionText.setText(data.title)
            val questionNotification = QuestionNotification.deserialize(data.dataJson)
            questionNotification?.let {
                // Inside with(binding), slNotificationIcon names the binding's ImageView, not the
                // inherited slot, which bindImage then sets itself.
                bindImage(
                    questionNotification = it,
                    iconView = slNotificationIcon,
                    bigIconView = slBigNotificationIcon
                )
            } ?: bindDefaultImage(smallIconView = slNotificationIcon)

            // One colour tints the first layer of the left side's LayerDrawable and the full
            // rectangle's GradientDrawable; both backgrounds must be of those types, or the casts
            // throw.
            questionNotification?.indicatorColor?.let { indicatorColor ->
                (slLeftSide.background as LayerDrawable)
                    .getDrawable(0)
                    .setTint(indicatorColor.toInt())
                (slFullRoundRect.background as GradientDrawable)
                    .setTint(indicatorColor.toInt())
                mainColor = indicatorColor.toInt()
            }
            // Rebinding replaces the previous touch listener with one provided for the new data.
            root.setOnTouchListener(touchListenerProvider.provide(notification = data))
        }
    }

    /**
     * Card for factoid notifications. Its left slot is the left-side container, and a factoid with
     * preview media shows that media in place of the left side.
     */
    class NotificationFactoidView(
        override val binding: SlrItemNotificationFactoidBinding,
        touchListenerProvider: TouchListenerProvider,
        getFullWidth: () -> Int
    ) : BaseNotificationGameView(NotificationType.Factoid, touchListenerProvider, getFullWidth) {

        override val slNotification: ViewGroup by lazy { binding.slNotification }
        override val slFullRoundRect: View by lazy { binding.slFullRoundRect }
        override val slContentView: View by lazy { binding.slContentGroup }
        override val slRightArrow: View? by lazy { binding.slRightArrow }
        override val slLeftSide: View by lazy { binding.slLeftSideContainer }

        init {
            if (!isPortrait) {
                (binding.slNotification as ConstraintLayout).apply {
                    minWidth = binding.root.context.resources.getDimensionPixelSize(R.dimen.slr_predictions_notification_width)
                }
            }
        }

        /**
         * When the parsed factoid has preview info, the left side is hidden and the preview loads
         * through Coil. Without preview info, the left side comes back and bindImage places the
         * question image. A parsed notification with no factoid leaves the image views untouched,
         * and an unparsed one falls back to the default icon.
         */
        override fun bind(data: Notification) = with(binding) {
            questionId = data.sourceUniqueId
            val notification = QuestionNotification.deserialize(data.dataJson)
            notification?.let { question ->
                question.indicatorColor?.let { indicatorColor ->
                    (slLeftSide.background as LayerDrawable)
                        .getDrawable(0)
                        .setTint(indicatorColor.toInt())
                    (slFullRoundRect.background as GradientDrawable)
                        .setTint(indicatorColor.toInt())
                    mainColor = indicatorColor.toInt()
                }
                question.factoidOptions?.factoid?.let { factoid ->
                    factoid.getPreviewInfo()?.let {
                        slLeftSide.gone()
                        slPreviewIV.visible()
                        // The play icon follows the preview's second value. Coil's corner order is
                        // top-left, top-right, bottom-left, bottom-right, so only the left edge
                        // gets the 8f.dp rounding.
                        slPlayIV.visibleIf(it.second)
                        slPreviewIV.context.imageLoader.enqueue(
                            ImageRequest.Builder(slPreviewIV.context)
                                .data(it.first)
                                .target(slPreviewIV)
                                .transformations(
                                    RoundedCornersTransformation(
                                        8f.dp.toFloat(),
                                        0f,
                                        8f.dp.toFloat(),
                                        0f
                                    )
                                ).build()
                        )
                    } ?: run {
                        // Undoes the visibility the preview branch sets, so the left side shows
                        // and both preview views are gone.
                        slLeftSide.visible()
                        slPreviewIV.gone()
                        slPlayIV.gone()
                        bindImage(question, slNotificationIcon, slBigNotificationIcon)
                    }
                }
            } ?: bindDefaultImage(smallIconView = slNotificationIcon)

            // The title and description are set whatever the parse result.
            slText.setText(data.title)
            slDescriptionTV.setText(data.description)
            root.setOnTouchListener(touchListenerProvider.provide(notification = data))
        }
    }

    /**
     * Card for factoid tweets. Its content slot is the tweet view, so the entry and exit fade the
     * whole tweet.
     */
    class NotificationFactoidTweetView(
        override val binding: SlrItemNotificationFactoidTweetBinding,
        touchListenerProvider: TouchListenerProvider,
        getFullWidth: () -> Int
    ) : BaseNotificationGameView(NotificationType.FactoidTweet, touchListenerProvider, getFullWidth) {

        override val slNotification: ViewGroup by lazy { binding.slNotification }
        override val slFullRoundRect: View by lazy { binding.slFullRoundRect }
        override val slContentView: View by lazy { binding.slTweetView }
        override val slRightArrow: View by lazy { binding.slRightArrow }
        override val slLeftSide: View? by lazy { binding.slLeftSideContainer }

        init {
            if (!isPortrait) {
                (binding.slNotification as ConstraintLayout).apply {
                    minWidth = binding.root.context.resources.getDimensionPixelSize(R.dimen.slr_predictions_notification_width)
                }
            }
        }

        /**
         * Works like the factoid card, but the tweet view renders the tweet with data.title, and
         * without preview info the themed default icon is shown rather than the question image. If
         * dataJson does not parse or has no tweet options, no tweet or image is bound.
         */
        override fun bind(data: Notification) = with(binding) {
            questionId = data.sourceUniqueId
            val notification = QuestionNotification.deserialize(data.dataJson)
            notification?.let { question ->
                question.indicatorColor?.let { indicatorColor ->
                    (slLeftSide.background as LayerDrawable)
                        .getDrawable(0)
                        .setTint(indicatorColor.toInt())
                    (slFullRoundRect.background as GradientDrawable)
                        .setTint(indicatorColor.toInt())
                    mainColor = indicatorColor.toInt()
                }
                question.tweetOptions?.let { tweetOptions ->
                    val tweet = tweetOptions.tweet
                    slTweetView.setTweet(tweet, data.title, false)
                    tweet.getPreviewInfo()?.let {
                        // Inside with(binding), slLeftSide is the binding's own view, while the
                        // slLeftSide slot used by the animations points at slLeftSideContainer.
                        slLeftSide.gone()
                        slPreviewIV.visible()
                        slPlayIV.visibleIf(it.second)
                        slPreviewIV.context.imageLoader.enqueue(
                            ImageRequest.Builder(slPreviewIV.context)
                                .data(it.first)
                                .target(slPreviewIV)
                                .transformations(
                                    RoundedCornersTransformation(
                                        8f.dp.toFloat(),
                                        0f,
                                        8f.dp.toFloat(),
                                        0f
                                    )
                                ).build()
                        )
                    } ?: run {
                        slLeftSide.visible()
                        slPreviewIV.gone()
                        slPlayIV.gone()
                        bindDefaultImage(slNotificationIcon)
                    }
                }
            }

            // The touch listener is set even when parsing fails.
            root.setOnTouchListener(touchListenerProvider.provide(notification = data))
        }
    }

    /**
     * Card that reveals a prediction's outcome. The pick's description shows first; then a flag
     * sweep, a widening and a sliding title switch to the win or loss text, and a win adds
     * confetti and the points earned. It does not extend BaseNotificationGameView and keeps no
     * saved-state flag.
     */
    class NotificationPredictionResultView(
        override val binding: SlrItemNotificationPredictionResultBinding,
        private val touchListenerProvider: TouchListenerProvider,
        private val getFullWidth: () -> Int
    ) : NotificationsLayout.BaseNotificationView {

        private val isPortrait by lazy { binding.root.context.isScreenPortrait() }

        override val notificationView: View? = null

        /**
         * Filled by bind. win sets the thumb's progress cap and the result text, and decides
         * whether playWinAnimation runs.
         */
        internal var win: Boolean = false
        internal var points: Int = 0

        /**
         * All timings derive from 1000 ms. flagDuration comes to 666 ms after integer division,
         * and the title slide lasts 500 ms.
         */
        internal val defaultDuration: Long = 1000L
        internal val flagDuration = defaultDuration * 2L / 3L
        internal val questionTextAnimationDuration = defaultDuration / 2

        private var _questionNotification: QuestionNotification? = null

        /**
         * Built in bind, and swapped into the title when the title slide starts.
         */
        internal var resultText: String = ""
        private var titleText: String? = ""

        /**
         * Used as the root's landscape width in bind and as the landscape target of
         * fullWidthWithMargins.
         */
        private val maxLandWidth = binding.root.resources.getDimensionPixelSize(R.dimen.slr_predictions_notification_width)

        /**
         * In portrait, the host width less the small margin on both sides; in landscape, the fixed
         * notification width.
         */
        private val fullWidthWithMargins: Int
            get() {
                return if (isPortrait) {
                    getFullWidth() -
                            binding.root.context.resources.getDimensionPixelSize(R.dimen.slr_activity_vertical_margin_small) * 2
                } else {
                    maxLandWidth
                }
            }

        /**
         * Prepares the layout and runs the reveal. The title is parked below the card and later
         * slides up, the question text hangs under the title, and the icon and thumb are offset
         * from the centre of the final width. Going by the durations passed, the sequence spans
         * about 4000 ms: a 1000 ms wait, the 500 ms card scale, the 500 ms intro and widening,
         * another 1000 ms wait, then a 1000 ms group holding the flag sweep, the intro exit and,
         * from 333 ms, the final widening and title slide.
         */
        @Suppress("LongMethod")
        private fun startAnimation() {
            binding.slNotificationIcon.invisible()
            binding.slIntroText.gone()
            binding.slFullRoundRect.gone()
            binding.slQuestionText.invisible()
            binding.slConfettiLottie.gone()
            binding.slThumbIcon.gone()
            binding.slWonPointsLL.invisible()
            binding.slSparklesLottie.gone()

            val context = binding.root.context

            val questionTextTopMarginStart = 12f.dp
            val questionTextTopMarginEnd = 24f.dp

            val initialRootViewWidth = 280f.dp
            val finalRootViewWidth = fullWidthWithMargins

            // Example: with slNotification 200 px tall and 12f.dp at 36 px, the title starts 164
            // px down and slides up to 36 px.
            val notificationViewFinalHeight = binding.slNotification.height - questionTextTopMarginStart

            // Change constraint
            binding.slNotification.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = binding.slNotification.height
                bottomToTop = ConstraintLayout.LayoutParams.UNSET
            }
            // The pick row starts 12f.dp below its anchor and hidden; animator10's end sets the
            // margin back to +12f.dp and shows it.
            binding.slYourPickLL.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomMargin = -questionTextTopMarginStart
            }
            binding.slYourPickLL.invisible()

            // Change title & icon margin
            binding.slQuestionText.text = titleText

            binding.slNotificationIcon.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // The offset is half the final width less the icon's width and 16f.dp. For
                // example, a 1000 px final width, a 60 px icon and 48 px give 392 px.
                marginEnd = finalRootViewWidth / 2 - binding.slNotificationIcon.width - 16f.dp
            }

            // The question text is re-anchored under the title with a 6f.dp gap, so it moves
            // together with the title's margin.
            binding.slQuestionText.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topToBottom = binding.slQuestionTextTitle.id
                topToTop = ConstraintLayout.LayoutParams.UNSET
                bottomToTop = ConstraintLayout.LayoutParams.UNSET
                topMargin = 6f.dp
            }
            binding.slQuestionTextTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = notificationViewFinalHeight
            }

            binding.slThumbIcon.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Mirrors the icon offset on the thumb's start side.
                marginStart = finalRootViewWidth / 2 - binding.slThumbIcon.width - 16f.dp
            }

            // Start from a narrow root and a faded intro text
            binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
                // The root begins only questionTextTopMarginEnd (24f.dp) wide; animator4 widens it
                // to 280f.dp.
                width = questionTextTopMarginEnd
            }
            binding.slIntroText.apply {
                alpha = 0.1f
                scale(0.8f)
            }
            // The card pops in from 0.6 scale and becomes visible only when its scale starts.
            val animator1 = binding.slNotification.scaleAnimation(
                fromScale = 0.6f,
                toScale = 1f,
                duration = defaultDuration / 2, onStart = { binding.slNotification.visible() }
            )

            val animator2 = binding.slIntroText.alphaAnimation(
                fromAlpha = 0.1f,
                toAlpha = 1f,
                duration = defaultDuration / 2, onStart = { binding.slIntroText.visible() }
            )
            val animator3 = binding.slIntroText.scaleAnimation(
                fromScale = 0.8f,
                toScale = 1f, duration = defaultDuration / 4
            )
            // Two widening steps: 24f.dp to 280f.dp while the intro appears, then 280f.dp to the
            // final width during the flag sweep.
            val animator4 = binding.root.widthAnimation(
                fromValue = questionTextTopMarginEnd,
                toValue = initialRootViewWidth,
                duration = defaultDuration / 2
            )
            val animator5 = binding.root.widthAnimation(
                fromValue = initialRootViewWidth,
                toValue = finalRootViewWidth,
                duration = defaultDuration / 3
            )
            // Flag animation
            val flagPositionLeft = -1f * 500f.dp
            val flagPositionRight = 1f * 500f.dp

            // The flag rectangle crosses from 500f.dp left of its place to 500f.dp right in 1000
            // ms, slowing as it goes, and is hidden at the end.
            val animator6 = ValueAnimator.ofFloat(flagPositionLeft, flagPositionRight).apply {
                doOnStart { binding.slFlagRectView.visible() }

                duration = defaultDuration
                addUpdateListener {
                    binding.slFlagRectView.translationX = animatedValue as Float
                }
                doOnEnd { binding.slFlagRectView.gone() }
                interpolator = DecelerateInterpolator()
            }

            // Intro text fade out & scale
            val animator7 = binding.slIntroText.scaleAnimation(
                fromScale = 1f,
                toScale = 0.7f,
                duration = defaultDuration / 3
            )
            val animator8 = binding.slIntroText.alphaAnimation(
                fromAlpha = 1f,
                toAlpha = 0f,
                duration = defaultDuration / 2
            )
            // After shrinking to 0.7, the intro leaves upward to -200 while fading out.
            val animator9 = binding.slIntroText.translateYAnimation(
                fromY = 0f,
                toY = -200f,
                duration = defaultDuration / 2
            )

            // QuestionTextTopMargin animation
            val animator10 = ValueAnimator.ofInt(
                notificationViewFinalHeight,
                questionTextTopMarginStart
            ).apply {
                duration = questionTextAnimationDuration
                // On start the question text appears and the title text switches to resultText,
                // while the title is still at its parked margin.
                doOnStart {
                    binding.slQuestionText.visible()
                    binding.slQuestionTextTitle.text = resultText
                }
                addUpdateListener {
                    binding.slQuestionTextTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        topMargin = animatedValue as Int
                    }
                }
                interpolator = DecelerateInterpolator()
                // Once the title has settled, the pick row returns in the primary colour and the
                // thumb plays up to the cap set in bind. Only a win goes on to playWinAnimation.
                doOnEnd {
                    binding.slYourPickLL.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        bottomMargin = questionTextTopMarginStart
                    }
                    binding.slYourPickLL.visible()
                    binding.slYourPickTV.setTextColor(ContextCompat.getColor(context, context.resolveTextColor()))
                    binding.slThumbIcon.visible()
                    binding.slThumbIcon.playAnimation()
                    if (win) playWinAnimation()
                }
            }

            animateSequentially(
                getTimeoutAnimation(defaultDuration),
                animator1,
                animateTogether(
                    animator2,
                    animator4,
                    animator3
                ),
                getTimeoutAnimation(defaultDuration),
                animateTogether(
                    animator6,
                    animateSequentially(
                        animator7,
                        animateTogether(
                            animator8,
                            animator9
                        )
                    ),
                    animateSequentially(
                        getTimeoutAnimation(flagDuration / 2),
                        animateTogether(
                            animator5,
                            animator10
                        )
                    )
                )
            ).start()
        }

        /**
         * Returns a colour resource id, not a colour: the theme's slrPrimaryColor, or
         * slr_colorPrimary when unset. Callers pass it to ContextCompat.getColor.
         */
        fun Context.resolveTextColor(): Int =
            resoleAttributeResId(R.attr.slrPrimaryColor, R.color.slr_colorPrimary)

        /**
         * Runs at the end of the title slide on a win. Confetti starts at once. The question text
         * rises 200 px and fades over 500 ms after a 1000 ms delay, and only then do the points
         * fade in with sparkles.
         */
        fun playWinAnimation() {
            binding.apply {
                slYouWonPts.text = root.resources.getString(R.string.slr_points).lowercase()
                // The frame is sized from the points text's measured width less 6f.dp. The text is
                // then sized from the frame's measured width, which still holds the last layout's
                // value, not the one just assigned.
                slYouWonPointsFL.updateLayoutParams<LinearLayoutCompat.LayoutParams> {
                    width = slYouWonPoints.width - 6f.dp
                }

                slYouWonPoints.updateLayoutParams<FrameLayout.LayoutParams> {
                    width = slYouWonPointsFL.width
                }

                val color = ContextCompat.getColor(root.context, root.context.resolveTextColor())
                listOf(
                    slYouWonPoints,
                    slYouWonTitle,
                    slYouWonPts
                ).forEach {
                    it.setTextColor(color)
                }
                // Kept as a lambda so it runs only from the question text's end action.
                val pointAnimation: () -> Unit = {
                    slWonPointsLL.alpha = 0f
                    slWonPointsLL.visible()
                    slWonPointsLL.alphaAnimation(
                        fromAlpha = 0f,
                        toAlpha = 1f,
                        duration = this@NotificationPredictionResultView.defaultDuration / 2
                    ).start()
                    slSparklesLottie.visible()
                    slSparklesLottie.playAnimation()
                    slYouWonPointsFL.background?.setTint(color)
                }

                slConfettiLottie.visible()
                slConfettiLottie.playAnimation()
                // A ViewPropertyAnimator starts on its own without a start call; its end action
                // runs only if the animation ends normally, not if it is cancelled.
                slQuestionText.animate().translationY(-1f * 200f).alpha(0f).apply {
                    startDelay = defaultDuration
                    duration = defaultDuration / 2
                    withEndAction {
                        slQuestionText.gone()
                        pointAnimation.invoke()
                    }
                }
            }
        }

        /**
         * Parses dataJson and fills every text up front. A parse failure counts as a loss with 0
         * points and the default icon. The views end hidden, and in landscape the root is set to
         * maxLandWidth, so nothing shows until showAnimate.
         */
        override fun bind(data: Notification) = with(binding) {
            val resources = binding.root.resources

            _questionNotification = QuestionNotification.deserialize(
                data.dataJson
            )

            win = _questionNotification?.isRight ?: false

            resultText = if (win) {
                resources.getString(R.string.slr_predictions_result_congratulations) +
                        "\n${resources.getString(R.string.slr_predictions_result_win)}"
            } else {
                resources.getString(R.string.slr_predictions_result_lost) + "\n${
                    resources.getString(
                        R.string.slr_predictions_result_correct,
                        _questionNotification?.correctAnswer
                    )
                }"
            }
            titleText = _questionNotification?.description
            // Starts with whichever text has more characters, so the first layout is sized for it.
            // A 40-character description beats a 30-character result text; a null description
            // counts as 0 and gives the result text.
            slQuestionText.text = if ((titleText?.length ?: 0) > resultText.length) {
                titleText
            } else {
                resultText
            }

            points = _questionNotification?.points ?: 0

            // Any non-null image, even an empty string, goes to loadOrResources; ROUNDED adds
            // rounded corners first.
            _questionNotification?.image?.let { image ->
                _questionNotification?.apply {
                    if (imageType == QuestionImages.ROUNDED) {
                        slNotificationIcon.setRoundedCorners()
                    }

                    slNotificationIcon.run { loadOrResources(image) }

                }
                slNotificationIcon.visible()
            }

            // A null image falls back to the theme's default icon, with a -1 fallback turned into
            // resource 0.
            _questionNotification?.image ?: run {
                binding.root.context.resoleAttributeResId(
                    R.attr.slrFactoidDefaultIcon, -1
                ).let {
                    slNotificationIcon.setImageResource(if (it == -1) 0 else it)
                }
                slNotificationIcon.visible()
            }
            // The thumb animation is capped at 90% of its progress for a win and 50% for a loss.
            slThumbIcon.setMaxProgress(
                if (win) {
                    0.9f
                } else {
                    0.5f
                }
            )
            // A null yourAnswer is rendered by the string template as the text null.
            slYourPickTV.text = "${resources.getString(R.string.slr_predictions_your_pick)} ${
                _questionNotification?.yourAnswer
            }"

            binding.slYouWonPoints.text = "${this@NotificationPredictionResultView.points}"
            // Unlike the game cards, which leave the provider's second parameter at its default,
            // this card passes false.
            root.setOnTouchListener(touchListenerProvider.provide(data, false))

            // Not visible from start
            binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
                // Only landscape fixes the width here; portrait widths come from startAnimation.
                if (isPortrait.not()) width = maxLandWidth
            }
            binding.root.invisible()
            binding.slNotification.invisible()
        }

        /**
         * Nothing to prepare: bind already hides the card and sizes it for landscape.
         */
        override fun prepareView(parent: ConstraintLayout) {
        }

        /**
         * Stretches the card between start and end with zero offsets at Z 30 and freezes its
         * height at the root's current height. It is anchored 22f.dp from the top in portrait and
         * 16f.dp from the bottom in landscape.
         */
        override fun setConstraintParams(
            parent: ConstraintLayout,
            constraintSet: ConstraintSet
        ) {
            with(binding) {
                constraintSet.setTranslationZ(
                    root.id,
                    30f
                )
                constraintSet.setStartSide(root.id, 0)
                constraintSet.setEndSide(root.id, 0)
                constraintSet.constrainHeight(
                    root.id,
                    root.height
                )
                if (isPortrait) {
                    constraintSet.setTopSide(root.id, 22f.dp)
                } else {
                    constraintSet.setBottomSide(root.id, 16f.dp)
                }
            }
        }

        /**
         * Makes the root visible and starts the reveal from a posted task; the reveal reads
         * measured sizes such as the notification's height at that point.
         */
        override fun showAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)?) {
            binding.root.post {
                binding.root.visible()
                startAnimation()
            }
        }

        /**
         * All four parts run together. The points, question text and pick row fade out in 250 ms
         * and are hidden, while the root narrows to 1 px over 500 ms. Then the root is removed
         * from parent and onEnd runs.
         */
        override fun hideAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)?) {
            with(binding) {
                val hideWonPointsAnimation =
                    slWonPointsLL.alphaAnimation(
                        fromAlpha = 1f,
                        toAlpha = 0f,
                        duration = defaultDuration / 4,
                        onEnd = { slWonPointsLL.invisible() }
                    )
                val hideTextXAnimation =
                    slQuestionText.alphaAnimation(
                        fromAlpha = 1f,
                        toAlpha = 0f,
                        duration = defaultDuration / 4,
                        onEnd = { slQuestionText.invisible() }
                    )
                val hideYourPickAnimation = slYourPickLL.alphaAnimation(
                    fromAlpha = 1f,
                    toAlpha = 0f,
                    duration = defaultDuration / 4,
                    onEnd = { slYourPickLL.invisible() }
                )
                val hideRootViewAnimation = binding.root.widthAnimation(
                    fromValue = binding.root.width,
                    toValue = 1,
                    duration = defaultDuration / 2,
                    onEnd = {
                        parent.removeView(root)
                        onEnd?.invoke()
                    }
                )

                animateTogether(
                    hideWonPointsAnimation,
                    hideTextXAnimation,
                    hideYourPickAnimation,
                    hideRootViewAnimation
                ).start()
            }
        }
    }
}
