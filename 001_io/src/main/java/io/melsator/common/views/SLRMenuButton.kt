/*
 * A floating menu button that inflates its own layout and tracks three flags: shown, slid aside
 * and icon loaded. Each private setter changes one flag and then passes onScreen to
 * visibilityUpdated. The listener therefore sees true only while the button is shown, not moved
 * away, and its image has finished loading. show and hide drive the shown flag, animate drives the
 * moved flag, and setButtonImage drives the loaded flag. toggleButton swaps the main icon for the
 * close icon and keeps the unread badge hidden while the close icon is up.
 */
package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrMenuButtonViewBinding

class SLRMenuButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: SlrMenuButtonViewBinding =
        SlrMenuButtonViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * When true and the screen is portrait, toggleButton returns without changing any view.
     */
    var isAlwaysVisible: Boolean = false
    private var isVisible: Boolean = false
    private var isMoved: Boolean = false
    private var isIconLoaded: Boolean = false

    var visibilityUpdated: ((isVisible: Boolean) -> Unit)? = null

    init {

        // The theme attribute may supply a background for the icon; -1 is the fallback for an
        // unresolved attribute, and takeIf skips setting a drawable in that case.
        context.resoleAttributeResId(
            R.attr.slrOverlayMainStreamBtnBackground,
            -1
        ).takeIf { it != -1 }
            ?.let { backgroundResId ->
                binding.slStreamButtonIV.background = ContextCompat.getDrawable(
                    context,
                    backgroundResId
                )
            }

        // Children may draw into the padding area instead of being clipped to it.
        clipToPadding = false

    }

    private fun setVisible(value: Boolean) {
        isVisible = value
        visibilityUpdated?.invoke(this.onScreen)
    }

    private fun setMoved(value: Boolean) {
        isMoved = value
        visibilityUpdated?.invoke(this.onScreen)
    }

    private fun setIconLoaded(value: Boolean) {
        isIconLoaded = value
        visibilityUpdated?.invoke(this.onScreen)
    }

    val onScreen: Boolean
        get() {
            // For example, shown and not moved but with the icon still loading gives false until
            // the load callback runs.
            return isVisible && !isMoved && isIconLoaded
        }

    fun showUnreadCount(count: Int) {
        with(binding.slStreamBtnBadge) {
            this.count = count
            // The count is stored on the badge even when it stays hidden, so toggleButton can show
            // it again later.
            if (binding.slStreamButtonCloseIV.isVisible || count <= 0) hide()
            else show(count)
        }
    }

    fun hideUnreadCount() {
        with(binding.slStreamBtnBadge) {
            this.count = 0
            this.hide()
        }
    }

    fun setButtonImage(imageUrl: String?, onLoaded: () -> Unit) {
        fun postLoaded() {
            setIconLoaded(true)
            onLoaded.invoke()
        }

        // A null or empty URL resets the icon to slr_bg_menu_item. Both paths mark the icon loaded
        // 100 ms after their callback, then run onLoaded.
        imageUrl
            .takeIf { it.isNullOrEmpty().not() }
            ?.let {
                binding.slStreamButtonIV.run {
                    loadUrl(
                        url = it,
                        errorResId = R.drawable.slr_bg_menu_item
                    ) { this@SLRMenuButton.postDelayed(::postLoaded, 100) }
                }
            } ?: binding.slStreamButtonIV.run {
            dispose { setImageResource(R.drawable.slr_bg_menu_item) }
            this@SLRMenuButton.postDelayed(::postLoaded, 100)
        }


    }

    fun animate(show: Boolean) {
        // Showing clears the moved flag only in the end action, after the 100 ms delay and 200 ms
        // slide.
        if (show) animate()
            .translationX(0f)
            .setInterpolator(OvershootInterpolator(0f))
            .setStartDelay(100)
            .setDuration(200)
            .withEndAction { setMoved(false) }
            .start()
        else {
            // Hiding sets the moved flag before the slide, so onScreen turns false at once.
            setMoved(true)
            // An unlaid-out parent has width 0, so the button jumps without animation to twice the
            // icon size instead of sliding half the parent width.
            if ((parent as ViewGroup).width != 0) animate()
                .translationX((parent as ViewGroup).width / 2f)
                .setInterpolator(DecelerateInterpolator())
                .setDuration(200)
                .start()
            else translationX = context.resources.getDimensionPixelSize(R.dimen.slr_menu_button_icon_size) * 2f
        }
    }

    fun show(isMenuAlwaysVisible: Boolean) {
        // In portrait with an always-visible menu, the call changes nothing, including the shown
        // flag.
        if (isMenuAlwaysVisible && context.isScreenPortrait()) return
        setVisible(true)
        visible()
    }

    fun hide() {
        setVisible(false)
        gone()
    }

    fun toggleButton(show: Boolean) {
        if (isAlwaysVisible && context.isScreenPortrait()) return
        with(binding) {
            // With show true, the close icon takes the main icon's place; INVISIBLE keeps the
            // hidden icon's layout space.
            slStreamButtonIV.visibility = if (show) INVISIBLE else VISIBLE

            with(slStreamBtnBadge) {
                // The badge reappears with its stored count only when the close icon is being
                // hidden and that count is positive.
                if (show || count == null || count!! <= 0) {
                    hide()
                } else {
                    show(count)
                }
            }
            slStreamButtonCloseIV.visibility = if (show) VISIBLE else INVISIBLE

        }
    }

}
