/*
 * A floating viewer-count widget: an indicator with an animated number ticker, a separate
 * new-items counter, and a list of arriving contacts backed by ArrivingContactsAdapter. Three
 * flags decide whether it counts as on screen. isVisible is set by visible and show, isMoved by
 * sliding off to the left with show(false), and isHidden by hide, which makes visible, show and
 * setCount return early. Each flag's setter reports the combined onScreen value through
 * visibilityUpdated, and isMoved also hides the arriving list while the widget is slid away.
 */
package io.melsator.common.views.whoswatchingview

import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.robinhood.ticker.TickerUtils
import io.melsator.common.extensions.showAnimate
import io.melsator.common.extensions.visibleIf
import io.melsator.common.recyclerview.VerticalOffsetDecoration
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrViewWhosWatchingBinding
import io.melsator.sdk.model.tinodecontact.TinodeContact

internal class WhosWatchingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: SlrViewWhosWatchingBinding =
        SlrViewWhosWatchingBinding.inflate(LayoutInflater.from(context), this)

    private val arrivingContactsAdapter = ArrivingContactsAdapter()

    val indicatorView: LinearLayout by lazy { binding.slWhosWatchingIndicator }

    /**
     * Receives the combined onScreen value, not the single flag that changed, after every flag
     * update.
     */
    var visibilityUpdated: ((Boolean) -> Unit)? = null

    var isVisible: Boolean = false
        private set(value) {
            field = value
            visibilityUpdated?.invoke(onScreen)
        }

    var isMoved: Boolean = false
        private set(value) {
            field = value
            binding.slWhosWatchingArrivingRV.visibleIf(!value)
            visibilityUpdated?.invoke(onScreen)
        }

    var isHidden: Boolean = false
        private set(value) {
            field = value
            visibilityUpdated?.invoke(onScreen)
        }

    /**
     * Only setCount assigns this, so countChanged never fires while hidden or for an unchanged
     * value.
     */
    var count: Int = 0
        private set(value) {
            field = value
            countChanged?.invoke(count)
        }

    var countChanged: ((Int) -> Unit)? = null

    /**
     * For example, a widget that is visible but slid away (isMoved true) is not on screen.
     */
    val onScreen: Boolean
        get() = isVisible && !isMoved && !isHidden

    init {
        with(binding) {
            slWhosWatchingIndicator.minimumWidth =
                resources.getDimensionPixelOffset(R.dimen.slr_whos_watching_btn_min_width)
            slWhosWatchingIndicator.setPadding(
                resources.getDimensionPixelSize(R.dimen.slr_bg_ww_padding_horizontal),
                resources.getDimensionPixelSize(R.dimen.slr_bg_menu_item_label_padding_top),
                resources.getDimensionPixelSize(R.dimen.slr_bg_ww_padding_horizontal),
                resources.getDimensionPixelSize(R.dimen.slr_bg_menu_item_label_padding_bottom),
            )
            slWhosWatchingIndicator.gravity = Gravity.CENTER
            // setCount casts this background to TransitionDrawable, so the resource has to stay a
            // transition drawable.
            slWhosWatchingIndicator.background =
                ContextCompat.getDrawable(context, R.drawable.slr_whos_watching_bg_transition)
            slWhosWatchingIndicator.orientation = LinearLayout.HORIZONTAL

            slWhosWatchingArrivingRV.addItemDecoration(
                VerticalOffsetDecoration(context, 5f, 1)
            )
            slWhosWatchingArrivingRV.adapter = arrivingContactsAdapter
            // With reverseLayout set to true, the first row sits at the bottom and each added
            // contact stacks above it.
            slWhosWatchingArrivingRV.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)

            slWhosWatchingCountTicker.setAnimationDuration(400L)
            slWhosWatchingCountTicker.setCharacterLists(
                TickerUtils.provideNumberList()
            )
        }
    }

    fun addArrivingContact(contact: TinodeContact) {
        // Contacts that arrive while the widget is off screen are dropped, not queued.
        if (!onScreen) return
        arrivingContactsAdapter.addItem(contact)
    }

    fun setCount(count: Int, animate: Boolean) {
        if (isHidden) return
        if (this.count == count)
            return

        // The count and ticker update even when the bump is skipped below, so the number stays
        // current while slid away.
        this.count = count
        binding.slWhosWatchingCountTicker.text = count.toString()

        if (!animate || !onScreen)
            return

        // The indicator grows to 1.3x over 200 ms while the background transitions. The end action
        // then reverses the background over 600 ms and shrinks back over 250 ms.
        val drawable = binding.slWhosWatchingIndicator.background as TransitionDrawable
        drawable.startTransition(200)
        binding.slWhosWatchingIndicator.animate()
            .scaleX(1.3f)
            .scaleY(1.3f)
            .setDuration(200)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction {
                drawable.reverseTransition(600)
                binding.slWhosWatchingIndicator.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(250)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            }
            .start()
    }

    fun visible(visible: Boolean, animate: Boolean = true) {
        if(isHidden)
            return

        // With animate true, the fade-in waits 100 ms and then runs for 100 ms; with false, both
        // values are 0 and the change is immediate.
        val animDuration =  if (animate) 100L else 0L
        if (visible) {
            // Clearing isMoved also shows the arriving list again.
            isMoved = false
            isVisible = true
            visibility = VISIBLE
            this.animate()
                .alpha(1f)
                .translationX(0f)
                .setStartDelay(animDuration)
                .setDuration(animDuration)
                .start()
        }
        else {
            isVisible = false
            // Faded out it is hidden too, so it no longer takes the taps on what lies under it
            // (an overlay's foot); unless shown again meanwhile (a new fade ends this one).
            this.animate()
                .alpha(0f)
                .setDuration(animDuration)
                .withEndAction { if (!isVisible) visibility = INVISIBLE }
                .start()
        }
    }

    fun show(show: Boolean) {
        if(isHidden)
            return

        if (show) {
            // isMoved stays true until the slide-in ends, so onScreen and the arriving list return
            // only once the widget is back in place.
            isVisible = true
            this.animate().alpha(1f).translationX(0f)
                .setInterpolator(OvershootInterpolator(0f)).setDuration(200)
                .withEndAction { isMoved = false }.start()
        } else {
            isMoved = true
            isVisible = false
            // Shifting left by the root's right edge moves the whole widget past the left side; a
            // value of 0 means no layout has happened yet.
            if (binding.root.right != 0) {
                this.animate().translationX(-binding.root.right.toFloat())
                    .setInterpolator(DecelerateInterpolator()).setDuration(200).start()
            } else {
                // Not laid out yet: move off-screen by the button's minimum width plus its start margin
                binding.root.translationX = -(resources.getDimensionPixelSize(R.dimen.slr_whos_watching_btn_min_width).toFloat() +
                    context.resources.getDimensionPixelSize(R.dimen.slr_whos_watching_btn_start_margin))
            }
        }
    }

    fun hide(isHidden: Boolean) {
        // Stored first so later visible, show and setCount calls are ignored while hidden;
        // unhiding leaves isVisible and isMoved as they were.
        this.isHidden = isHidden
        visibleIf(!isHidden)
    }

    private var newCounter = 0

    fun setNewCounter(count: Int): Unit = with(binding.slNewCounterTv) {
        // For the same value, the text is not rewritten and the animation is not replayed.
        if (count == newCounter) return

        newCounter = count
        text = count.toString()

        showAnimate(count > 0, 200L)
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        // Clicks go only to the button area, not to the whole widget.
        binding.slWhosWatchingBtnArea.setOnClickListener(onClickListener)
    }

}
