/*
 * Builds, binds and animates the notification cards that a notifications layout shows.
 * getNotificationView picks a card class by notification type: each dedicated type gets a freshly
 * inflated binding, the remaining game and promotion types go to one of two prediction factories
 * chosen by the theme's notification style, and every other type gets a generic NotificationView,
 * reused from a pool when possible. addToPool and clearPool manage that pool. Every card is an
 * inner class, so all of them share this provider's listener, resources, margins and width
 * callback. A card is bound with bind, placed by setConstraintParams, and moved on screen by
 * showAnimate and hideAnimate. Taps and swipes reach the listener through
 * NotificationTouchListener.
 */
package io.melsator.sdk.main.notifications

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.core.widget.ImageViewCompat

import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.getFontScaleSizeDp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.parseColor
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.setBottomSide
import io.melsator.common.extensions.setEndSide
import io.melsator.common.extensions.setStartSide
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.bold
import io.melsator.common.utils.jsonParseOrNull
import io.melsator.common.views.tools.setAnimationTransition
import io.melsator.sdk.R
import io.melsator.sdk.SLRTheme
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.databinding.SlrItemNotificationBinding
import io.melsator.sdk.databinding.SlrItemNotificationChatBinding
import io.melsator.sdk.databinding.SlrItemNotificationCreateNewWatchPartyBinding
import io.melsator.sdk.databinding.SlrItemNotificationCustomBinding
import io.melsator.sdk.databinding.SlrItemNotificationGameEndBinding
import io.melsator.sdk.databinding.SlrItemNotificationGameOnboardingBinding
import io.melsator.sdk.databinding.SlrItemNotificationJoinedToWatchPartyBinding
import io.melsator.sdk.databinding.SlrItemNotificationPromotionBinding
import io.melsator.sdk.databinding.SlrItemNotificationPromotionLowerThirdBinding
import io.melsator.sdk.databinding.SlrItemNotificationWatchPartyBinding
import io.melsator.sdk.databinding.SlrPromotionPopup61Binding
import io.melsator.sdk.games.question.view.loadOrResources
import io.melsator.sdk.main.notifications.predictions.createPredictionsNotificationMasters
import io.melsator.sdk.main.notifications.predictions.createPredictionsNotificationNative
import io.melsator.sdk.model.games.NotificationPromotionImagePosition
import io.melsator.sdk.model.games.NotificationPromotionSponsorPosition
import io.melsator.sdk.model.games.PromotionData
import io.melsator.sdk.model.games.PromotionNotification
import io.melsator.sdk.model.games.PromotionOptions
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.model.sdksettings.GamesOverlaySettings
import io.melsator.sdk.profile.loadUserAvatar

import java.util.LinkedList

import kotlin.math.abs

/**
 * Cards are inner classes of this provider, so each card reports its actions to the listener and
 * reads dimensions from the resources of the provider that created it.
 */
@SuppressLint("ClickableViewAccessibility")
internal class NotificationViewsProvider(
    private val listener: NotificationsLayout.NotificationViewAction,
    private val resources: Resources,
    private val getFullWidth: () -> Int
) {

    /**
     * Holds cards handed back through addToPool. Only the generic fallback branch of
     * getNotificationView takes cards from it, so every dedicated type is always inflated fresh.
     * Whatever card is first in the pool is returned, whatever its concrete class.
     */
    private val notificationViewsPool = LinkedList<NotificationsLayout.BaseNotificationView>()

    /**
     * Created lazily, so it exists only once a prediction factory first needs it. The same
     * instance is then passed to every later factory call.
     */
    @delegate:SuppressLint("ClickableViewAccessibility")
    private val touchListenerProvider: TouchListenerProvider by lazy { TouchListenerProvider() }

    /**
     * Bottom margin that setConstraintParams applies to every card's bottom side, read once when
     * the provider is built.
     */
    private val bottomMargin = resources.getDimensionPixelSize(R.dimen.slr_activity_vertical_margin)
    internal val startMargin = resources.getDimensionPixelSize(R.dimen.slr_activity_vertical_margin_small)

    /**
     * The inflater comes from the parent's context, and every binding is inflated with
     * attachToRoot false, so the caller must add the returned card's root to the parent itself.
     * For example, a Chat notification always yields a new NotificationChatView, while a type with
     * no dedicated branch yields a pooled or new NotificationView.
     */
    fun getNotificationView(parent: ViewGroup, notification: Notification): NotificationsLayout.BaseNotificationView {
        val inflater = LayoutInflater.from(parent.context)

        return when (notification.type) {
            NotificationType.WaveReply ->
                NotificationFriendJoinToChatView(SlrItemNotificationBinding.inflate(inflater, parent, false))
            NotificationType.Chat ->
                NotificationChatView(SlrItemNotificationChatBinding.inflate(inflater, parent, false))
            NotificationType.WatchParty ->
                NotificationWatchPartyView(SlrItemNotificationWatchPartyBinding.inflate(inflater, parent, false))
            NotificationType.CreateNewWatchParty ->
                NotificationCreateNewWatchPartyView(SlrItemNotificationCreateNewWatchPartyBinding.inflate(inflater, parent, false))
            NotificationType.JoinedToWatchParty ->
                NotificationJoinedToWatchPartyView(SlrItemNotificationJoinedToWatchPartyBinding.inflate(inflater, parent, false))
            NotificationType.GameOnboarding ->
                NotificationGameOnboardingView(SlrItemNotificationGameOnboardingBinding.inflate(inflater, parent, false))
            NotificationType.GameEnd ->
                NotificationGameEndView(SlrItemNotificationGameEndBinding.inflate(inflater, parent, false))
            NotificationType.Twitter ->
                NotificationTwitter(SlrItemNotificationBinding.inflate(inflater, parent, false))
            NotificationType.Custom ->
                NotificationCustomViewHolder(SlrItemNotificationCustomBinding.inflate(inflater, parent, false))
            NotificationType.Promotion61 ->
                NotificationPromotion61(SlrPromotionPopup61Binding.inflate(inflater, parent, false))
            NotificationType.Promotion ->
                NotificationPromotionView(SlrItemNotificationPromotionBinding.inflate(inflater, parent, false))
            NotificationType.PromotionLowerThird ->
                NotificationPromotionLowerThirdView(SlrItemNotificationPromotionLowerThirdBinding.inflate(inflater, parent, false))
            else -> {
                // Game and promotion types without a dedicated branch are built by prediction
                // factories. The DESIGN_NUMBER_TWO style selects the native factory and every
                // other style selects the masters factory. getFullWidth is wrapped in a lambda, so
                // the width is read whenever the factory calls it rather than now.
                if (notification.type.isGameOrPromotionNotification()) {
                    when (MelsaTor.theme.notificationsStyle) {
                        SLRTheme.NotificationsStyle.DESIGN_NUMBER_TWO ->
                            createPredictionsNotificationNative(notification.type, parent, touchListenerProvider) { getFullWidth() }
                        else ->
                            createPredictionsNotificationMasters(notification.type, parent, touchListenerProvider) { getFullWidth() }
                    }
                } else {
                    // Reuse is first in, first out: removeFirst returns the card returned
                    // earliest. A new generic card is inflated only when the pool is empty.
                    when {
                        notificationViewsPool.isEmpty() ->
                            NotificationView(SlrItemNotificationBinding.inflate(inflater, parent, false))
                        else ->
                            notificationViewsPool.removeFirst()
                    }
                }
            }
        }
    }

    /**
     * The contains check keeps a card from being queued twice, so one card can't be handed out for
     * two notifications at once. contains compares with equals, and these classes don't override
     * it, so the check is by identity.
     */
    fun addToPool(view: NotificationsLayout.BaseNotificationView) {
        if (!notificationViewsPool.contains(view)) {
            notificationViewsPool.addLast(view)
        }
    }

    /**
     * Detaches each pooled card's root from the given parent before emptying the pool, so the
     * discarded cards don't stay in the view tree.
     */
    fun clearPool(parent: ViewGroup) {
        notificationViewsPool.forEach {
            parent.removeView(it.binding.root)
        }
        notificationViewsPool.clear()
    }

    /**
     * Shared base for the cards. A subclass that sets both iconView and notificationView gets the
     * transition-based show and hide. Any other subclass gets a plain width animation on show and
     * the interface's default on hide, unless it overrides them.
     */
    abstract inner class BaseNotificationView : NotificationsLayout.BaseNotificationView {

        /**
         * Null here, so a subclass that doesn't override it falls back to the width animation in
         * showAnimate and to the interface default in hideAnimate.
         */
        override val notificationView: View? = null
        internal open var iconView: View? = null
        internal open var titleView: View? = null
        internal open var descriptionView: View? = null

        /**
         * containerSize is 60dp. animationShrink and animationExpand are durations in
         * milliseconds; animationExpand drives the fallback expand in showAnimate.
         */
        val containerSize = 60f.dp
        val animationShrink = 300L
        val animationExpand = 400L

        /**
         * Lazy, so orientation is read once, on first use, from the root's context. A card kept
         * across a rotation still reports the orientation it first saw.
         */
        internal val isPortrait: Boolean by lazy { binding.root.context.isScreenPortrait() }

        /**
         * Height of the parent saved by setNotificationParentHeight so that resetParentHeight can
         * restore it. It stays 0 until a save happens, so calling reset first would set the
         * parent's height to 0.
         */
        protected var parentHeight = 0

        /**
         * The parent must be a ViewGroup with ConstraintLayout.LayoutParams. Otherwise the cast or
         * updateLayoutParams throws at run time.
         */
        protected fun resetParentHeight(root: ViewParent) {
            (root as ViewGroup).updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = parentHeight
            }
        }

        /**
         * Stretches the parent to the full display height in pixels after saving its current
         * height. Call it before resetParentHeight so there is a real height to restore.
         */
        protected fun setNotificationParentHeight(root: ViewParent) {
            val dMetr = (root as ViewGroup).resources.displayMetrics
            val height = dMetr.heightPixels

            parentHeight = root.height

            root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                this.height = height
            }
        }

        /**
         * The hide is posted, so it runs on a later pass of the main thread's queue, after the
         * current layout work, rather than immediately.
         */
        override fun prepareView(parent: ConstraintLayout) {
            binding.root.post {
                binding.root.invisible()
            }
        }

        /**
         * A translation Z of 3dp lifts the card above siblings at Z 0. The end side is pinned with
         * no margin and the bottom side with the provider's bottomMargin.
         */
        override fun setConstraintParams(parent: ConstraintLayout, constraintSet: ConstraintSet) {
            constraintSet.apply {
                setTranslationZ(binding.root.id, 3f.dp.toFloat())
                setEndSide(binding.root.id, 0)
                setBottomSide(binding.root.id, bottomMargin)
            }
        }

        /**
         * Fixed card width used in landscape, both as the animation target and as the final width.
         * The onboarding and game-end cards override it with their own dimensions.
         */
        open fun getLandscapeWidth(): Int {
            return resources.getDimensionPixelSize(R.dimen.slr_notification_landscape_width)
        }

        /**
         * The transition path needs both iconView and notificationView. createHideAnimation
         * receives onEnd, and the cast assumes every such card's root is a ConstraintLayout.
         */
        override fun hideAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)?) {
            val notificationView = this.notificationView
            if (iconView != null && notificationView != null) {
                val root = binding.root as ConstraintLayout
                root.setAnimationTransition(
                    createHideAnimation(this, root, notificationView, onEnd)
                )
            } else {
                super.hideAnimate(parent, onEnd)
            }
        }

        /**
         * Target width: in portrait it is the parent's width minus 16dp; for a parent 1000px wide,
         * with 16dp equal to 48px, the target is 952px. In landscape it is the fixed
         * getLandscapeWidth.
         */
        override fun showAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)?) {
            val width = if (isPortrait) {
                parent.width - 16f.dp
            } else {
                getLandscapeWidth()
            }
            if (iconView != null && notificationView != null) {
                val root = binding.root as ConstraintLayout
                // Local copies are captured so that the posted block uses the views as they are
                // now, even if the var properties are reassigned before it runs.
                val iconView = this.iconView!!
                val notificationView = this.notificationView!!
                // Posted so that making the root visible and starting the transition happen on a
                // later main-thread pass, after pending layout work.
                root.post {
                    root.visible()
                    root.setAnimationTransition(
                        ShowAnimateTransitionSetup(
                            notificationView, this, root,
                            iconView, width, onEnd
                        )
                    )
                }
            } else {
                // Fallback path: the width grows from 0 to the target over animationExpand
                // milliseconds with deceleration. Each frame writes the width into the layout
                // params, which triggers a new layout of the root.
                ValueAnimator.ofInt(0, width)
                    .apply {
                        duration = animationExpand
                        interpolator = DecelerateInterpolator()
                        addUpdateListener {
                            binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
                                this.width = it.animatedValue as Int
                            }
                        }
                        doOnStart {
                            binding.root.visible()
                        }
                        // After the animation, portrait swaps the fixed pixel width for
                        // MATCH_PARENT so the card follows later parent size changes. Landscape
                        // sets the fixed landscape width again. onEnd runs only after the final
                        // width is in place.
                        doOnEnd {
                            if (isPortrait) {
                                binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
                                    this.width = ViewGroup.LayoutParams.MATCH_PARENT
                                }
                            } else {
                                binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
                                    this.width = getLandscapeWidth()
                                }
                            }

                            onEnd?.invoke()
                        }
                    }
                    .start()
            }
        }

        /**
         * Delegates to the interface's default clear; NotificationView replaces this with its own
         * text reset.
         */
        override fun clear() {
            super.clear()
        }
    }

    /**
     * Promotion popup centered horizontally in the parent. A tap on its image expands the
     * promotion through the listener.
     */
    inner class NotificationPromotion61(override val binding: SlrPromotionPopup61Binding) : BaseNotificationView() {
        /**
         * Orientation is read once, when the card is constructed.
         */
        private val isScreenPortrait = binding.root.context.isScreenPortrait()
        override fun bind(item: Notification) {
            // If dataJson is missing or doesn't parse as PromotionOptions, bind stops here, so the
            // card gets neither a touch listener nor an image.
            val config = item.dataJson?.jsonParseOrNull<PromotionOptions>() ?: return
            binding.root.setOnTouchListener(NotificationTouchListener(item))

            binding.slImagePromotion.apply {
                imageLoader(context).enqueue(
                    ImageRequest
                        .Builder(context)
                        .data(config.banner.imageUrl)
                        .target(this)
                        .build()
                )
            }

            // The image click reports the expand first and then hides the popup, so the listener
            // receives the root while it is still visible.
            binding.slImagePromotion.setOnClickListener {
                listener.onExpand(item, binding.root)
                binding.root.invisible()
            }

            // The start, end and bottom constraints apply in both orientations. Portrait also
            // anchors the top, and a verticalBias of 0.35 places the popup 35% of the way down the
            // free vertical space. Landscape keeps it bottom-anchored with a 32dp margin.
            binding.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                // endToEnd on the parent end together with startToStart centers the popup
                // horizontally in the parent.
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

                if (isScreenPortrait) {
                    verticalBias = 0.35f
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                } else {
                    bottomMargin = 32f.dp
                }
            }
        }

        /**
         * Fades the popup in over 500ms. In portrait it also starts 350px below its layout
         * position and slides to 20px below it. onEnd is not passed to this animation.
         */
        override fun showAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)?) {
            binding.root.visible()
            binding.root.alpha = 0f
            binding.root.animate()
                .setDuration(500)
                .alpha(1f)
                .apply {
                    if (isScreenPortrait) {
                        binding.root.translationY = 350f
                        translationY(20f)
                    }
                }
                .start()
        }
    }

    inner class NotificationPromotionLowerThirdView(
        override val binding: SlrItemNotificationPromotionLowerThirdBinding
    ) : BaseNotificationView() {
        override fun bind(item: Notification) {
            // Returns early when dataJson is missing or doesn't parse, so no touch listener, text
            // or images are set.
            val model = item.dataJson?.jsonParseOrNull<PromotionData>() ?: return
            val config = model.notification

            // The touch listener sits on the inner container, not the root. isClickable is false,
            // so a tap does nothing, not even the reset. Upward drags are allowed only in
            // portrait, while downward drags stay enabled. After a swipe, the listener runs the
            // lower-third reset action.
            binding.slrContainer.setOnTouchListener(
                NotificationTouchListener(
                    item, isClickable = false, swipeUp = isPortrait,
                    resetBlock = ResetLowerThirdParentAction(this)))
            binding.slTitle.text = item.title
            binding.slDescription.text = item.description

            binding.slSponsorIcon.apply {
                imageLoader(context).enqueue(
                    ImageRequest
                        .Builder(context)
                        .data(config.sponsorLogoUrl)
                        .target(this)
                        .build()
                )
            }

            binding.slPromotionIV.apply {
                imageLoader(context).enqueue(
                    ImageRequest
                        .Builder(context)
                        .data(config.imageUrl)
                        .target(this)
                        .build()
                )
            }

            // The button is styled only when the config provides one. Text and background colors
            // fall back to slr_white when parseColor returns null.
            config.button?.let { button ->
                binding.slButton.apply {

                    setOnClickListener {
                        binding.root.invisible()
                        listener.onExpand(item, binding.root)
                    }

                    setTextColor(button.textColor.parseColor() ?: ContextCompat.getColor(binding.root.context, R.color.slr_white))

                    // The icon request has no target; its result goes to LowerThirdIconListener,
                    // which receives the button.
                    button.icon?.let { url ->
                        imageLoader(context).enqueue(
                            ImageRequest
                                .Builder(binding.slButton.context)
                                .data(url)
                                .listener(LowerThirdIconListener(binding.slButton))
                                .build()
                        )
                    }

                    text = button.label

                    setBackgroundColor(button.color.parseColor() ?: ContextCompat.getColor(binding.root.context, R.color.slr_white))
                }
            }

            // Only in landscape with the MIDDLE image position: the text block is chained from the
            // parent start to the image, and the image from the text to slLL. A horizontalBias of
            // 0 keeps the image at the start of its span.
            if (isPortrait.not() && config.imagePosition == NotificationPromotionImagePosition.MIDDLE) {
                // slTextLL is nullable in the binding, so it can be absent in some layout variant.
                // If it is missing, its constraints are skipped and the image's startToEnd becomes
                // 0, the parent id.
                binding.slTextLL?.let { view ->
                    view.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        startToEnd = ConstraintLayout.LayoutParams.UNSET
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToStart = binding.slPromotionIV.id
                        marginStart = 32f.dp
                        marginEnd = 0
                    }
                }
                binding.slPromotionIV.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = ConstraintLayout.LayoutParams.UNSET
                    startToEnd = binding.slTextLL?.id ?: 0
                    endToStart = binding.slLL.id
                    horizontalBias = 0F
                    marginStart = 8f.dp
                    marginEnd = 64f.dp
                }
            }
        }

        /**
         * Restores the parent's start and end margins from dimensions, undoing the zero margins
         * that the landscape showAnimate sets.
         */
        internal fun resetParent(parent: ConstraintLayout) {
            parent.updateLayoutParams<ConstraintLayout.LayoutParams> {
                marginStart = parent.resources.getDimensionPixelSize(R.dimen.slr_swipe_placeholder_space)
                marginEnd = parent.resources.getDimensionPixelSize(R.dimen.slr_notification_layout_end_margin)
            }
        }

        /**
         * In landscape, the container slides down by its own height in 100ms, then the root is
         * hidden and onEnd runs. The parent's margins are restored 200ms after the hide starts,
         * after the slide has finished.
         */
        override fun hideAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)?) {
            if (isPortrait) {
                super.hideAnimate(parent, onEnd)
            } else {
                binding.slrContainer
                    .animate()
                    .setDuration(100)
                    .translationY(binding.slrContainer.height.toFloat())
                    .withEndAction {
                        binding.root.invisible()
                        onEnd?.invoke()
                    }.start()

                parent.postDelayed({ resetParent(parent) }, 200)
            }
        }

        override fun showAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)?) {
            // The root is hidden and the container made transparent first, so neither orientation
            // flashes the card at full opacity before its animation starts.
            binding.root.invisible()
            binding.slrContainer.alpha = 0f

            if (isPortrait) {
                // Portrait moves the container to the top of the card with a 30dp top margin, then
                // fades it in over 200ms. The root is made visible only when the fade starts.
                binding.slrContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    topMargin = 30f.dp
                }
                binding.slrContainer.animate()
                    .withStartAction {
                        binding.root.visible()
                    }
                    .alpha(1f)
                    .setDuration(200)
                    .start()
            } else {

                // Landscape starts the container shifted down by its own height. If it hasn't been
                // laid out yet, that height is 0, so only the fade shows.
                binding.slrContainer.translationY = binding.slrContainer.height.toFloat()
                binding.root.visible()

                // Clearing the card's margins and the parent's margins and padding lets the lower
                // third span the full width and sit on the bottom edge. resetParent undoes the
                // parent's margins after a hide.
                binding.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomMargin = 0
                    marginEnd = 0
                }

                parent.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    marginStart = 0
                    marginEnd = 0
                }
                parent.setPadding(0, 0, 0, 0)

                // Slides up to its layout position while fading in, over 600ms.
                binding.slrContainer
                    .animate()
                    .translationY(0f)
                    .alpha(1f)
                    .setDuration(600)
                    .start()
            }

        }
    }

    inner class NotificationPromotionView(
        override val binding: SlrItemNotificationPromotionBinding
    ) : BaseNotificationView() {
        /**
         * Set on each bind and read only within it: true only when a sponsor logo URL is present
         * and the logo mode is TRANSPARENT.
         */
        private var hasSponsorLogo: Boolean = false

        override fun bind(item: Notification) {
            val isScreenPortrait = binding.root.context.isScreenPortrait()

            // Both buttons share one click action, but only one of them is visible, depending on
            // orientation.
            val buttonClick = View.OnClickListener {
                binding.root.invisible()
                listener.onExpand(item, binding.root)
            }

            binding.slButton.setOnClickListener(buttonClick)
            binding.slArrowButton.setOnClickListener(buttonClick)

            // Set before parsing, so even a card whose dataJson fails to parse still reacts to
            // taps and swipes.
            binding.root.setOnTouchListener(NotificationTouchListener(item))

            val json = item.dataJson?.jsonParseOrNull<PromotionData>() ?: return

            val notification = json.notification
            // For example, a non-empty logo URL with a mode other than TRANSPARENT leaves
            // hasSponsorLogo false, which hides the sponsor row.
            hasSponsorLogo = !notification.sponsorLogoUrl.isNullOrEmpty() && notification.sponsorLogoMode == NotificationPromotionSponsorPosition.TRANSPARENT

            // The width uses the lazy isPortrait, while the visibility lines below use
            // isScreenPortrait, which is read fresh on every bind.
            binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
                width = if (isPortrait) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    467f.dp
                }
            }

            binding.slSponsorLL.visibleIf(hasSponsorLogo)
            binding.slArrowButton.visibleIf(isScreenPortrait)
            binding.slButton.visibleIf(isScreenPortrait.not())

            /** Text info */
            binding.slTitle.text = item.title
            binding.slDescription.text = item.description
            binding.slSponsorIcon.apply {
                imageLoader(context).enqueue(
                    ImageRequest
                        .Builder(context)
                        .data(notification.sponsorLogoUrl)
                        .target(this)
                        .build()
                )
            }

            // With a font scale above 1, the promotion row wraps its content so larger text fits.
            // Otherwise it has a fixed 72dp height.
            binding.slPromotionCL.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = if (resources.configuration.fontScale > 1f) ConstraintLayout.LayoutParams.WRAP_CONTENT else 72f.dp
            }

            // The layout-params change above requests a new layout, so this waits for that layout
            // pass. The row's measured height then becomes setPromotionImage's maxHeight.
            binding.slPromotionCL.doOnLayout {
                setPromotionImage(binding, notification, it.height)
            }

            // The button is styled only in landscape, because portrait shows the arrow button
            // instead.
            notification.button?.let { button ->
                if (!isScreenPortrait) {
                    binding.slButton.apply {
                        text = button.label

                        setBackgroundColor(
                            button.color.parseColor()
                                ?: ContextCompat.getColor(binding.root.context, R.color.slr_white)
                        )

                        setTextColor(
                            button.textColor.parseColor()
                                ?: ContextCompat.getColor(binding.root.context, R.color.slr_white)
                        )

                        button.icon?.let { url ->
                            imageLoader(context).enqueue(
                                ImageRequest
                                    .Builder(binding.slButton.context)
                                    .data(url)
                                    .listener(PromotionIconListener(binding.slButton))
                                    .build()
                            )
                        }
                    }
                }
            }
        }

        /**
         * The image spec comes from imagePosition, with FIT used when that is null. With a font
         * scale above 1, the height is the row's laid-out height; for example, a row laid out at
         * 250px gives a 250px image. Otherwise the height is the spec's height in dp. The width is
         * the spec's width, adjusted for font scale by getFontScaleSizeDp.
         */
        internal fun setPromotionImage(
            promotionBinding: SlrItemNotificationPromotionBinding,
            notification: PromotionNotification,
            maxHeight: Int
        ) {
            val image = notification.imagePosition?.toImage() ?: Image.FIT

            val height = if (resources.configuration.fontScale > 1f) maxHeight else image.height.toFloat().dp
            val width = promotionBinding.slPromotionIV.getFontScaleSizeDp(image.width.toFloat().dp)
            val margin = 8f.dp
            val cornerPadding = 16f.dp.toFloat()
            var cornerTransformation: RoundedCornersTransformation? = null

            promotionBinding.slPromotionIV.setImageScaleType(image.scale)
            promotionBinding.slPromotionIV.updateLayoutParams<ConstraintLayout.LayoutParams> {
                this.width = width
                this.height = height

                // The cases differ in how the image is anchored. The else branch covers a null
                // position and any value not listed, placing the image vertically centered at the
                // start with 8dp margins on three sides.
                when (notification.imagePosition) {
                    // MIDDLE moves the text block slLL to the parent start, ending at the image.
                    // The image sits bottom-aligned before the button frame, with a 2:1 dimension
                    // ratio.
                    NotificationPromotionImagePosition.MIDDLE -> {
                        promotionBinding.slLL.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            startToEnd = ConstraintLayout.LayoutParams.UNSET
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            endToStart = promotionBinding.slPromotionIV.id
                            marginStart = margin * 2
                        }
                        dimensionRatio = "H,2:1"
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        endToStart = promotionBinding.slButtonFL.id
                        marginEnd = margin
                    }
                    // SOLID stretches the image over the full row height with MATCH_CONSTRAINT
                    // between top and bottom. Only the left corners are rounded, with a 16dp
                    // radius, and clipping is enabled on the row and the root so nothing draws
                    // outside the card.
                    NotificationPromotionImagePosition.SOLID -> {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

                        (promotionBinding.slPromotionCL as ViewGroup).clipChildren = true
                        (promotionBinding.slPromotionCL as ViewGroup).clipToPadding = true
                        (promotionBinding.root as ViewGroup).clipChildren = true

                        cornerTransformation = RoundedCornersTransformation(topLeft = cornerPadding, bottomLeft = cornerPadding)
                        this.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    }
                    // BOTTOM anchors the image to the bottom-start corner with no bottom margin.
                    NotificationPromotionImagePosition.BOTTOM -> {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomMargin = 0
                    }
                    // CENTERED centers the image vertically at the start, without the margins that
                    // the else branch adds.
                    NotificationPromotionImagePosition.CENTERED -> {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    }

                    else -> {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        marginStart = margin
                        topMargin = margin
                        bottomMargin = margin
                    }
                }
            }
            // The rounded-corner transformation is set only in the SOLID case, so every other
            // position loads the image unrounded.
            promotionBinding.slPromotionIV.visible()
            promotionBinding.slPromotionIV.apply {
                imageLoader(context).enqueue(
                    ImageRequest
                        .Builder(context)
                        .data(notification.imageUrl)
                        .target(this)
                        .apply {
                            cornerTransformation?.let { transformations(it) }
                        }
                        .build()
                )
            }
        }

        /**
         * The root and its texts start hidden. Pinning only the start and unsetting the end makes
         * the width grow to the right from the start edge. Portrait also pins the top.
         */
        override fun showAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)?) {
            binding.root.invisible()

            binding.slTitle.invisible()
            binding.slDescription.invisible()

            binding.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.UNSET

                if (isPortrait) {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                }
            }

            // The 200ms delay gives the root time to lay out, so its width can be read. The
            // animation runs from 1 rather than 0 because a width of 0 in
            // ConstraintLayout.LayoutParams means MATCH_CONSTRAINT and would not be a narrow
            // start. PromotionShowAnimatorListener receives the card and onEnd.
            binding.root.postDelayed({
                val widthFrom = binding.root.width

                ValueAnimator.ofInt(1, widthFrom)
                    .apply {
                        duration = 500
                        addListener(PromotionShowAnimatorListener(binding, this@NotificationPromotionView, onEnd))
                        interpolator = DecelerateInterpolator()
                        addUpdateListener {
                            binding.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                this.width = it.animatedValue as Int
                            }
                        }
                    }
                    .start()
            }, 200)
        }

        /**
         * Unsetting the end constraint makes the card shrink toward its start edge. Its width
         * animates from the current value down to 1 over 500ms, and PromotionHideAnimatorListener
         * receives onEnd.
         */
        override fun hideAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)?) {
            binding.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                endToEnd = ConstraintLayout.LayoutParams.UNSET
            }
            val widthFrom = binding.root.width

            ValueAnimator.ofInt(widthFrom, 1)
                .apply {
                    duration = 500
                    addListener(PromotionHideAnimatorListener(binding, onEnd))
                    interpolator = DecelerateInterpolator()
                    addUpdateListener {
                        binding.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            this.width = it.animatedValue as Int
                        }
                    }
                }
                .start()
        }

    }

    /**
     * Generic card used for types without a dedicated class, and the only class the pool hands
     * out. Because one instance can be bound to many notifications in turn, bind resets padding,
     * tint, visibility and constraints on every call.
     */
    open inner class NotificationView(override val binding: SlrItemNotificationBinding) : BaseNotificationView() {
        override var notificationView: View? = binding.slNotification
        override var iconView: View? = binding.slNotifIconIV
        override var titleView: View? = binding.slNotifTitleTV
        override var descriptionView: View? = binding.slNotifDescriptionTV

        /**
         * The title is hidden when it is empty. The title's constraints depend on whether a
         * description is shown.
         */
        override fun bind(data: Notification) {
            binding.slNotifTitleTV.text = data.title
            binding.slNotifTitleTV.visibleIf(!data.title.isNullOrEmpty())

            binding.slNotifDescriptionTV.text = data.description
            val isDescrVisible = !data.description.isNullOrEmpty()

            // With a description, the title hangs from the parent top (id 0) with a 4dp margin and
            // its bottom unset (-1). Without one, its top and bottom are tied to the icon, which
            // centers it vertically on the icon.
            binding.slNotifTitleTV.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topToTop = if (isDescrVisible) 0 else binding.slNotifIconIV.id
                topMargin = if (isDescrVisible) 4f.dp else 0
                bottomToBottom = if (isDescrVisible) -1 else binding.slNotifIconIV.id
            }

            binding.slNotifDescriptionTV.visibleIf(isDescrVisible)

            // With an avatarName, the user-avatar loader is used with the URL and name. With only
            // a URL, loadUrl shows the type's icon on error. The background tint is cleared for
            // any non-null icon.
            if (data.notificationIcon != null) {
                if (data.notificationIcon!!.avatarName != null) {
                    binding.slNotifIconIV.loadUserAvatar(data.notificationIcon!!.avatarUrl,
                        data.notificationIcon!!.avatarName)
                } else if (data.notificationIcon!!.avatarUrl != null) {
                    binding.slNotifIconIV.loadUrl(
                        data.notificationIcon!!.avatarUrl!!,
                        errorResId = getIcon(data.type),
                        onLoadingFinished = NotificationPaddingAction(this, binding, data)
                    )
                }
                binding.slNotifIconIV.backgroundTintList = null
            } else {
                // Without an icon, the image goes through the dispose action, and padding and
                // background tint come from the notification type.
                binding.slNotifIconIV.dispose(NotificationIconAction(this, data))

                binding.slNotifIconIV.setPadding(data.type)
                binding.slNotifIconIV.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(binding.slNotifIconIV.context, getColor(data.type))
                )
            }
            binding.root.setOnTouchListener(NotificationTouchListener(data))
        }

        /**
         * Maps a type to a color resource: transparent for the game and watch-party group, primary
         * blue for invitations and wave replies, a theme attribute for Chat with primary blue as
         * the fallback, a brand color for Twitter, and 0 for any other type.
         */
        @ColorRes
        private fun getColor(type: NotificationType): Int {
            return when (type) {
                NotificationType.Poll,
                NotificationType.Factoid,
                NotificationType.FactoidTweet,
                NotificationType.Trivia,
                NotificationType.WatchParty,
                NotificationType.GameEnd,
                NotificationType.PredictionResult,
                NotificationType.GameOnboarding,
                NotificationType.Prediction,
                NotificationType.JoinedToWatchParty -> {
                    android.R.color.transparent
                }
                NotificationType.CreateNewWatchParty,
                NotificationType.JoinToChat,
                NotificationType.WaveReply -> {
                    R.color.slr_primaryBlue
                }
                NotificationType.Chat -> {
                    binding.root.context.resoleAttributeResId(
                        R.attr.slrNotificationIconColor,
                        R.color.slr_primaryBlue)
                }
                NotificationType.Twitter -> {
                    R.color.slr_twitter
                }
                else -> 0
            }

        }

        /**
         * Padding is 4dp for Chat, Twitter, JoinToChat and WaveReply, and 0 otherwise. Every
         * branch writes all four sides, so a reused card never keeps the padding from an earlier
         * bind.
         */
        internal fun View.setPadding(type: NotificationType) {
            val padding = when (type) {
                NotificationType.Chat -> 4f.dp
                NotificationType.Twitter -> 4f.dp
                NotificationType.JoinToChat -> 4f.dp
                NotificationType.WaveReply -> 4f.dp
                else -> 0
            }
            this.setPadding(padding, padding, padding, padding)
        }

        /**
         * Drawable shown when the icon URL fails to load. It returns 0 for types without a
         * mapping.
         */
        @DrawableRes
        internal fun getIcon(type: NotificationType): Int {
            return when (type) {
                NotificationType.Chat -> {
                    R.drawable.slr_ic_chat
                }
                NotificationType.Twitter -> {
                    R.drawable.slr_ic_twitter
                }
                NotificationType.JoinToChat -> {
                    R.drawable.slr_ic_friends_arriving
                }
                NotificationType.CreateNewWatchParty -> R.drawable.slr_ic_watch_party_centered
                NotificationType.JoinedToWatchParty -> R.drawable.slr_ic_watch_party_centered
                NotificationType.WatchParty -> R.drawable.slr_ic_watch_party_centered
                else -> 0
            }
        }

        /**
         * Blanks and hides the title and description so a pooled card shows nothing stale until
         * its next bind. Unlike the base class, it doesn't call the interface's default clear.
         */
        override fun clear() {
            binding.slNotifTitleTV.text = null
            binding.slNotifTitleTV.gone()
            binding.slNotifDescriptionTV.text = null
            binding.slNotifDescriptionTV.gone()
        }
    }

    /**
     * Gives prediction factories listeners bound to this provider's listener. Only isClickable can
     * be chosen here; every other flag keeps its default.
     */
    internal inner class TouchListenerProvider {

        @SuppressLint("ClickableViewAccessibility")
        fun provide(notification: Notification, isClickable: Boolean = true): NotificationTouchListener {
            return NotificationTouchListener(notification, isClickable)
        }
    }

    /** Drags the notification vertically; a tap expands it, a swipe up hides it and a swipe down hides all. */
    internal inner class NotificationTouchListener(
        val notification: Notification,
        val isClickable: Boolean = true,
        val swipeUp: Boolean = true,
        val swipeDown: Boolean = true,
        val resetBlock: (() -> Unit)? = null
    ): View.OnTouchListener {
        /**
         * Distance that separates a tap from a drag; taps and swipes are both measured against it.
         */
        private val clickTouchSnap = ViewConfiguration.getTouchSlop().toFloat().dp
        /**
         * dY is the offset between the view's top and the finger at touch-down. y1 and y2 are the
         * view's y at touch-down and touch-up.
         */
        private var dY = 0f
        private var y1 = 0f
        private var y2 = 0f
        /**
         * Cleared once a move exceeds the threshold, and set again only by the next ACTION_DOWN. A
         * drag that returns to its start therefore still doesn't count as a tap.
         */
        private var isClickAllowed = true

        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            when (motionEvent.action) {
                // Saving view.y minus rawY keeps the finger's offset inside the view during the
                // drag. For example, view.y 100 and rawY 400 give dY -300, so a finger at rawY 450
                // puts the view at y 150.
                MotionEvent.ACTION_DOWN -> {
                    isClickAllowed = true
                    dY = view.y - motionEvent.rawY
                    y1 = view.y
                }
                // finalYPosition is the view's distance from its starting y, positive upward. Any
                // move that once exceeds the threshold ends tap eligibility for this gesture.
                MotionEvent.ACTION_MOVE -> {
                    val newY = motionEvent.rawY + dY
                    val finalYPosition = y1 - newY

                    if (isClickAllowed) {
                        if (abs(finalYPosition) > clickTouchSnap) {
                            isClickAllowed = false
                        }
                    }
                    // With both directions allowed, the view follows the finger freely. With only
                    // one, it moves only while the new y is above (negative) or below (positive)
                    // the parent's top edge, measured from the parent origin rather than the
                    // starting position.
                    if (swipeUp && swipeDown) {
                        view.y = newY
                    } else if (swipeUp && newY < 0){
                        view.y = newY
                    } else if (swipeDown && newY > 0) {
                        view.y = newY
                    }
                }
                // On release, a tap expands the notification if the card is clickable. A move
                // beyond the threshold ends at or above the start to hide this notification, or
                // below it to hide all. For example, y1 100, y2 40 and a threshold of 24 give 60,
                // an upward swipe, so onHide runs. A drag that exceeded the threshold but came
                // back inside it triggers nothing.
                MotionEvent.ACTION_UP -> {
                    y2 = view.y
                    if (isClickAllowed && (abs(y1 - y2) <= clickTouchSnap)) {
                        if (isClickable) {
                            listener.onExpand(notification, view)
                            resetBlock?.invoke()
                        }
                    } else {
                        if (abs(y1 - y2) > clickTouchSnap) {
                            if (y2 <= y1) {
                                listener.onHide(notification, view)
                            } else {
                                listener.hideAll()
                            }
                            resetBlock?.invoke()
                        }
                    }
                }
            }
            // Returning true consumes every event, so the view's own click handling never runs;
            // taps are reported only through this listener.
            return true
        }
    }

    /**
     * Bind only attaches the touch listener; the texts and icon stay as the layout inflated them.
     */
    inner class NotificationCreateNewWatchPartyView(override val binding: SlrItemNotificationCreateNewWatchPartyBinding): BaseNotificationView() {
        override var notificationView: View? = binding.slNotification
        override var iconView: View? = binding.slNotifIconIV
        override var titleView: View? = binding.slNotifTitleTV
        override var descriptionView: View? = binding.slNotifDescriptionTV
        override fun bind(data: Notification) {

            binding.root.setOnTouchListener(NotificationTouchListener(data))
        }


    }

    /**
     * The title template is filled with the friend's name, or with a default string when the title
     * is null.
     */
    inner class NotificationJoinedToWatchPartyView(override val binding: SlrItemNotificationJoinedToWatchPartyBinding): BaseNotificationView() {
        override var notificationView: View? = binding.slNotification
        override var iconView: View? = binding.slNotifIconIV
        override var titleView: View? = binding.slNotifTitleTV
        override var descriptionView: View? = binding.slNotifDescriptionTV

        override fun bind(data: Notification) {
            // resources here is the provider's, so strings resolve from the Resources passed to
            // the provider rather than from the view's context.
            binding.slNotifTitleTV.text = resources.getString(
                R.string.slr_joined_to_wp_notification_title,
                data.title ?: resources.getString(R.string.slr_friend_joined_to_wp))

            binding.root.setOnTouchListener(NotificationTouchListener(data))
        }
    }

    /**
     * Watch-party invitation card: a bold inviter name followed by the invitation text.
     */
    inner class NotificationWatchPartyView(override val binding: SlrItemNotificationWatchPartyBinding): BaseNotificationView() {
        override var notificationView: View? = binding.slNotification
        override var iconView: View? = binding.slNotifIconIV
        override var titleView: View? = binding.slNotifTitleTV
        override var descriptionView: View? = binding.slNotifDescriptionTV
        override fun bind(data: Notification) {
            binding.slNotifTitleTV.text = TextUtils.concat(
                SpannableString(data.title + " ").bold(),
                SpannableString(binding.root.context.getString(R.string.slr_invited_you_to_a_watch_party)))

            binding.slNotifDescriptionTV.text = data.description

            // The description color comes from a theme attribute, with the Twitter color as the
            // fallback. Any exception is logged and the layout's color is kept.
            try {
                binding.slNotifDescriptionTV.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        binding.root.context.resoleAttributeResId(
                            R.attr.slrNotificationIconColor,
                            R.color.slr_twitter)))
            } catch (e: Exception) { SLRLog.d("NotificationsLayout", "WP text error") }

            // Only the WatchParty type loads the inviter avatar; any other type sends the icon
            // through WatchPartyIconAction.
            if (data.type == NotificationType.WatchParty) {
                binding.slNotifIconIV.loadUserAvatar(
                    data.notificationIcon?.avatarUrl,
                    data.notificationIcon?.avatarName,
                    fontSizeFactor = 2.28f
                )
            } else {
                binding.slNotifIconIV.dispose(WatchPartyIconAction)
            }
            binding.root.setOnTouchListener(NotificationTouchListener(data))
        }
    }

    /**
     * Runs the generic bind first, then overrides the icon, title constraints and both texts. The
     * description is made visible even when the notification has none, because its text comes from
     * a fixed string.
     */
    inner class NotificationFriendJoinToChatView(binding: SlrItemNotificationBinding): NotificationView(binding) {
        override fun bind(item: Notification) {
            super.bind(item)
            binding.slNotifIconIV.setImageResource(R.drawable.slr_ic_friends_arriving)
            binding.slNotifTitleTV.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topToTop = 0
                bottomToBottom = binding.slNotifDescriptionTV.id
            }
            binding.slNotifTitleTV.text = resources.getString(R.string.slr_messaging_chat_friend_joined_title_template, item.title)
            binding.slNotifDescriptionTV.setText(R.string.slr_messaging_chat_friend_joined_template)
            binding.slNotifDescriptionTV.visible()
        }
    }

    /**
     * Sets the title and description exactly as given, with no visibility or layout changes.
     */
    inner class NotificationChatView(override val binding: SlrItemNotificationChatBinding): BaseNotificationView() {
        override var notificationView: View? = binding.slNotification
        override var iconView: View? = binding.slNotifIconIV
        override var titleView: View? = binding.slNotifTitleTV
        override var descriptionView: View? = binding.slNotifDescriptionTV
        override fun bind(data: Notification) {
            binding.slNotifTitleTV.text = data.title
            binding.slNotifDescriptionTV.text = data.description
            binding.root.setOnTouchListener(NotificationTouchListener(data))
        }

    }

    inner class NotificationGameOnboardingView(override val binding: SlrItemNotificationGameOnboardingBinding): BaseNotificationView() {
        /**
         * Onboarding cards use their own landscape width in the inherited width animation.
         */
        override fun getLandscapeWidth(): Int {
            return resources.getDimensionPixelSize(R.dimen.slr_notification_onboarding_landscape_width)
        }

        override fun bind(data: Notification) {
            data.let {
                // If the data doesn't deserialize, no text or images are set, but the touch
                // listener and both button actions below are still installed.
                val notifData = GamesOverlaySettings.OnboardingNotification.deserialize(it.dataJson)

                notifData?.let { nd ->
                    binding.slTitle.text = nd.title
                    binding.slDescription.text = nd.subtitle
                    binding.slMainIcon.loadOrResources(nd.mainIcon)

                    // A non-empty sponsor icon shows the icon and the "presents" label. Otherwise
                    // the sponsor header is shown in upper case as text.
                    val needShowSponsorIcon = nd.sponsorIcon.isNotEmpty()

                    if (needShowSponsorIcon) {
                        binding.slSponsorIcon.loadOrResources(nd.sponsorIcon)
                    } else {
                        binding.slSponsorText.text = nd.sponsorHeader.uppercase()
                    }

                    binding.slSponsorIcon.visibleIf(needShowSponsorIcon)
                    binding.slPresents.visibleIf(needShowSponsorIcon)
                    binding.slSponsorText.visibleIf(!needShowSponsorIcon)

                    if (nd.background?.isNotEmpty() == true) {
                        binding.slBackground.loadOrResources(nd.background)
                    }

                    // An unparsable or missing primary color skips both tints. The play button's
                    // background must be a GradientDrawable, or the cast throws.
                    run {
                        val primaryColor = try { (Color.parseColor(nd.primaryColor)) } catch (t: Throwable) { null } ?: return@run

                        (binding.slPlay.background as GradientDrawable).setTint(primaryColor)
                        ImageViewCompat.setImageTintList(binding.slBackground, ColorStateList.valueOf(primaryColor))
                    }
                }
            }
            binding.root.setOnTouchListener(NotificationTouchListener(data))
            // Play expands and close hides. Both hide the root before notifying, so the card
            // disappears at once whatever the listener does next.
            binding.slPlay.setOnClickListener {
                binding.root.invisible()
                listener.onExpand(data, binding.root)
            }
            binding.slClose.setOnClickListener {
                binding.root.invisible()
                listener.onHide(data, binding.root)
            }
        }

        /**
         * This card uses a translation Z of 30 raw pixels, not dp, which lifts it above cards
         * using the base 3dp. Landscape adds a 20dp start margin; portrait pins both sides with no
         * margin.
         */
        override fun setConstraintParams(parent: ConstraintLayout, constraintSet: ConstraintSet) {
            constraintSet.apply {
                setTranslationZ(binding.root.id, 30f)
                setStartSide(
                    binding.root.id,
                    if (isPortrait) 0 else 20f.dp)
                setEndSide(binding.root.id, 0)
                setBottomSide(binding.root.id, bottomMargin)
            }
        }
    }

    /**
     * Reuses the onboarding data format and behavior, but sets no title or subtitle, leaving the
     * layout's texts.
     */
    inner class NotificationGameEndView(override val binding: SlrItemNotificationGameEndBinding): BaseNotificationView() {
        override fun getLandscapeWidth(): Int {
            return resources.getDimensionPixelSize(R.dimen.slr_notification_game_end_landscape_width)
        }

        override fun bind(data: Notification) {
            data.let {
                val notifData = GamesOverlaySettings.OnboardingNotification.deserialize(it.dataJson)

                notifData?.let { nd ->
                    binding.slMainIcon.loadOrResources(nd.mainIcon)

                    val needShowSponsorIcon = nd.sponsorIcon.isNotEmpty()

                    if (needShowSponsorIcon) {
                        binding.slSponsorIcon.loadOrResources(nd.sponsorIcon)
                    } else {
                        binding.slSponsorText.text = nd.sponsorHeader.uppercase()
                    }

                    binding.slSponsorIcon.visibleIf(needShowSponsorIcon)
                    binding.slPresents.visibleIf(needShowSponsorIcon)
                    binding.slSponsorText.visibleIf(!needShowSponsorIcon)

                    if (nd.background?.isNotEmpty() == true) {
                        binding.slBackground.loadOrResources(nd.background)
                    }

                    run {
                        val primaryColor = try { (Color.parseColor(nd.primaryColor)) } catch (t: Throwable) { null } ?: return@run

                        (binding.slPlay.background as GradientDrawable).setTint(primaryColor)
                        ImageViewCompat.setImageTintList(binding.slBackground, ColorStateList.valueOf(primaryColor))
                    }
                }
            }
            binding.root.setOnTouchListener(NotificationTouchListener(data))
            binding.slPlay.setOnClickListener {
                binding.root.invisible()
                listener.onExpand(data, binding.root)
            }
            binding.slClose.setOnClickListener {
                binding.root.invisible()
                listener.onHide(data, binding.root)
            }
        }

        /**
         * Same placement as the onboarding card: Z of 30 pixels, a 20dp start margin only in
         * landscape, and the shared bottom margin.
         */
        override fun setConstraintParams(parent: ConstraintLayout, constraintSet: ConstraintSet) {
            constraintSet.apply {
                setTranslationZ(binding.root.id, 30f)
                setStartSide(
                    binding.root.id,
                    if (isPortrait) 0 else 20f.dp)
                setEndSide(binding.root.id, 0)
                setBottomSide(binding.root.id, bottomMargin)
            }
        }
    }

    /**
     * Tweet card: the author and the tweet text are merged into one title line, and the separate
     * description view is hidden.
     */
    inner class NotificationTwitter(override val binding: SlrItemNotificationBinding): BaseNotificationView() {
        override var notificationView: View? = binding.slNotification
        override var iconView: View? = binding.slNotifIconIV
        override var titleView: View? = binding.slNotifTitleTV
        override var descriptionView: View? = binding.slNotifDescriptionTV

        override fun bind(data: Notification) {
            binding.slNotifDescriptionTV.gone()

            binding.slNotifIconIV.apply {
                this.setImageResource(R.drawable.slr_ic_twitter)
                // The icon tint comes from the same theme attribute as the other cards, with
                // slr_blue as the fallback.
                ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(this.context, context.resoleAttributeResId(R.attr.slrNotificationIconColor, R.color.slr_blue))))
            }

            val spannableTitle = SpannableStringBuilder()
            // The span's start is read before the append, and its end is that start plus the
            // appended text's length, because the left operand is evaluated first. For example,
            // with the title "abc", the text "@abc" is appended and characters 0 to 4 are bold.
            spannableTitle.setSpan(StyleSpan(Typeface.BOLD), spannableTitle.length, spannableTitle.length + ("@" + data.title).also { spannableTitle.append(it) }.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            spannableTitle.append(" " + data.description)

            // The title fills the card vertically, centered, in at most two lines. A normal
            // typeface ensures only the span is bold.
            binding.slNotifTitleTV.apply {
                maxLines = 2
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = 0
                    bottomMargin = 0
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToTop = ConstraintLayout.LayoutParams.UNSET
                    marginEnd = 6f.dp
                }

                text = spannableTitle

                setTypeface(null, Typeface.NORMAL)
            }

            // A 2dp vertical padding around the notification body.
            binding.slNotification.setPadding(0, 2f.dp, 0, 2f.dp)

            binding.root.setOnTouchListener(NotificationTouchListener(data))
        }

    }

    /**
     * Hosts a caller-defined card. Without a builder, nothing is added. Without a layoutId, the
     * standard item layout is filled from the builder's title, description, icon color and URL;
     * otherwise the given layout is inflated.
     */
    inner class NotificationCustomViewHolder(override val binding: SlrItemNotificationCustomBinding) : BaseNotificationView() {

        override fun bind(data: Notification) {

            val context = binding.root.context

            data.customBuilder?.let {
                val inflater = LayoutInflater.from(context)

                val view = when (it.layoutId) {
                    null -> {
                        SlrItemNotificationBinding.inflate(inflater, binding.root, false).apply {
                            slNotifTitleTV.text = it.title
                            slNotifDescriptionTV.text = it.description

                            it.iconBackgroundColor?.let { color ->
                                slNotifIconIV.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
                            }

                            it.iconUrl?.let { url ->
                                slNotifIconIV.loadUrl(url)
                            }
                        }.root
                    }
                    else -> {
                        inflater.inflate(it.layoutId!!, binding.root, false)
                    }
                }

                // The new view is added to the root on every bind. Inflating with the root as
                // parent gives it FrameLayout.LayoutParams, which the cast below relies on.
                binding.root.addView(view)

                // Gravity BOTTOM keeps a shorter custom view at the bottom of the root.
                view.setOnTouchListener(NotificationTouchListener(data))
                (view.layoutParams as FrameLayout.LayoutParams).let { params ->
                    params.gravity = Gravity.BOTTOM
                    view.layoutParams = params
                }

                // bindView runs last, so the builder's code receives the final, attached view with
                // its touch listener already in place.
                it.bindView(view)
            }
        }
    }
}
