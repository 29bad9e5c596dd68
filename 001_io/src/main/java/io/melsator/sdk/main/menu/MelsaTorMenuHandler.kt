/*
 * Links a floating menu button to its MenuView. At construction it reads the saved vertical
 * position (top, middle or bottom) from a preferences DataStore and applies it. It then opens and
 * closes the menu behind a shared 600 ms debounce, and in landscape closes the menu on its own
 * after ten seconds without a show or scroll. When dragging is on in landscape, a long click
 * starts a drag on the button's parent, each drag location moves the button through its margins,
 * and the drag end snaps it to a third of the screen. In the landscape middle position the button
 * slides aside after four seconds, and an arrow brings it back. Both coroutine timers stay pending
 * until release cancels them.
 */
package io.melsator.sdk.main.menu

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.os.Bundle
import android.view.DragEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import io.melsator.common.extensions.uiScope
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visible
import io.melsator.common.views.SLRMenuButton
import io.melsator.common.views.tools.setAnimationTransition
import io.melsator.sdk.R
import io.melsator.sdk.model.sdksettings.SdkOverlay
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.jvm.internal.Ref

internal class MelsaTorMenuHandler(
    internal val button: SLRMenuButton,
    internal val menuView: MenuView,
    onMenuItemClick: (SdkOverlay) -> Unit,
    private val hideMenuItems: () -> Unit,
    internal var onDragButtonListener: OnDragButtonListener?,
) {

    /**
     * Only its visibility is read, when state is saved under the arrowShowed key.
     */
    private val menuScrollIndicator = menuView.binding.slMenuScrollIndicatorIV

    /**
     * Set from preferences in init and again at every drag end; it picks the vertical bias, the
     * menu side and whether the middle-position slide applies.
     */
    var buttonPosition = ButtonPosition.Bottom

    /**
     * Enabling dragging installs the long click and drag listeners, which happens only in
     * landscape; disabling clears the parent drag listener and the long click listener.
     */
    var isMainButtonDraggable = false
        set(value) {
            field = value
            if (value) {
                setButtonDraggable()
            } else {
                (button.parent as View).setOnDragListener(null)
                button.setOnLongClickListener(null)
            }
        }

    /**
     * Forwards to the menu view only on a real change, so setting the same value again does
     * nothing.
     */
    var isMenuLabelsPortraitVisible = true
        set(value) {
            if (field != value) {
                field = value
                menuView.isMenuLabelsPortraitVisible = value
            }
        }

    /**
     * Auto-close timer; each resetAutoClose replaces it, so only the latest one can hide the menu.
     */
    private var closeJob: Job? = null
    /**
     * Four-second slide timer, cancelled when the menu shows or a drag starts so the button is not
     * pushed aside meanwhile.
     */
    private var translateButtonJob: Job? = null

    /**
     * Shared by showMenu and hideMenu, so a hide within 600 ms of a show is rejected, and the
     * other way round.
     */
    private var clickTime = 0L

    private var scrollTime = 0L

    /**
     * Restarts the ten-second countdown in landscape; in portrait no timer is started. If uiScope
     * is null, no job is created and the menu stays open.
     */
    private fun resetAutoClose() {
        val context = menuView.context
        if (context.isScreenPortrait()) return
        closeJob?.cancel()
        closeJob = menuView.uiScope?.launch {
            delay(10000)
            // The menu may have been closed by hand during the wait, so hiding happens only if it
            // is still shown.
            if (menuView.isMenuShown.get()) {
                hideMenuItems.invoke()
            }
        }
    }

    init {
        // Blocks the constructing thread until the first preferences snapshot is read, so the
        // position is known before any layout change.
        val preferences = runBlocking {
            menuView.context.dataStore.data.first()
        }
        // The stored int is used as an index into ButtonPosition.values(); with no stored value
        // the button starts at Bottom.
        buttonPosition = preferences[KEY_BUTTON_POSITION]?.let {
            ButtonPosition.values()[it]
        } ?: ButtonPosition.Bottom
        onDragButtonListener?.onButtonPosition(buttonPosition)
        menuView.setMenuPosition(buttonPosition)
        menuView.onItemClick = {
            onMenuItemClick.invoke(it)
        }
        // Allocated once and reused on every call; index 1 holds the button's y on screen.
        val viewLocation = IntArray(2)
        menuView.getMainButtonPositionY = {
            button.getLocationOnScreen(viewLocation)
            viewLocation[1]
        }
        // Each scroll restarts the auto-close countdown.
        menuView.onScrollListener = { resetAutoClose() }

        (button.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Bias 0 pins the button to the top of its constraints, 0.5 centres it and 1 pins it
            // to the bottom.
            verticalBias = when (buttonPosition) {
                ButtonPosition.Bottom -> 1.0f
                ButtonPosition.Middle -> 1.0f / 2f
                ButtonPosition.Top -> 0f
            }
            button.layoutParams = this
        }
    }

    /**
     * Does nothing in portrait, so there enabling dragging leaves the button fixed.
     */
    private fun setButtonDraggable() {
        val context = button.context
        if (!context.isScreenPortrait()) {
            val binding = button.binding
            // Slides the image and badge back into view, hides the arrow, and through
            // hideMiddlePositionButton starts a new four-second slide timer.
            binding.slArrow.setOnClickListener {
                binding.slStreamBtnBadge.animate()?.translationX(0f)?.start()
                binding.slStreamButtonIV.animate()?.translationX(0f)?.withStartAction {
                    hideMiddlePositionButton()
                }?.start()
                binding.slArrow.gone()
            }

            (button.layoutParams as ConstraintLayout.LayoutParams).apply {
                verticalBias = when (buttonPosition) {
                    ButtonPosition.Bottom -> 1.0f
                    ButtonPosition.Middle -> 1.0f / 2f
                    ButtonPosition.Top -> 0f
                }
                button.layoutParams = this
            }

            // Closes the menu (still subject to the debounce) and starts a platform drag on the
            // parent with the tag as plain text; returning false leaves the long click unconsumed.
            button.setOnLongClickListener { v ->
                onDragButtonListener?.onDragButton(DragEvent.ACTION_DRAG_STARTED)
                hideMenu()
                val dragData = ClipData(
                    v.tag?.toString(),
                    arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN),
                    ClipData.Item(v.tag as? CharSequence)
                )
                val shadow = View.DragShadowBuilder(button)
                ViewCompat.startDragAndDrop(
                    v.parent as View, dragData, shadow, null, 0
                )
                // The shadow's view is the button itself, so this hides the real button while the
                // drag shadow moves; the first drag location sets alpha back to 1.
                shadow.view.alpha = 0f
                false
            }

            // Captured by the listener so that the drag end can use the last location seen.
            var dropX = 0f
            var dropY = 0f
            (button.parent as View).setOnDragListener { v, event ->
                onDragButtonListener?.onDragButton(event.action)
                when (event.action) {
                    DragEvent.ACTION_DRAG_STARTED -> {
                        // Returning true here is what keeps the parent receiving the rest of this
                        // drag's events.
                        translateButtonJob?.cancel()
                        true
                    }

                    DragEvent.ACTION_DRAG_LOCATION -> {
                        dropX = event.x
                        dropY = event.y
                        button.alpha = 1f
                        (button.layoutParams as ConstraintLayout.LayoutParams).apply {
                            // Converts the drop x into a distance from the right edge; subtracting
                            // half the button width centres the button under the pointer. For a
                            // 1080 px wide screen, a drop at x = 900 and a 100 px button give
                            // marginEnd 130.
                            val xPosition = (v.resources.displayMetrics.widthPixels - dropX.toInt())
                            // Clearing the bottom constraint (-1) lets topMargin place the button
                            // freely while it follows the pointer.
                            bottomToBottom = -1
                            marginEnd = xPosition - button.width / 2
                            // Centres vertically: a drop at y = 500 with a 100 px tall button
                            // gives topMargin 450.
                            topMargin = dropY.toInt() - button.height / 2
                            button.layoutParams = this
                        }
                        true
                    }

                    DragEvent.ACTION_DRAG_ENDED -> {
                        // Thirds use integer division: on a 1000 px tall screen, y < 333 gives
                        // Top, y > 666 gives Bottom, and 333 to 666 inclusive gives Middle.
                        val buttonPosition = when {
                            dropY < v.resources.displayMetrics.heightPixels / 3 -> {
                                ButtonPosition.Top
                            }

                            dropY > v.resources.displayMetrics.heightPixels / 3 * 2 -> {
                                ButtonPosition.Bottom
                            }

                            else -> {
                                ButtonPosition.Middle
                            }
                        }
                        val bias = when (buttonPosition) {
                            ButtonPosition.Top -> 0f
                            ButtonPosition.Middle -> 0.5f
                            ButtonPosition.Bottom -> 1f
                        }
                        (button.layoutParams as ConstraintLayout.LayoutParams).apply {
                            val xPosition = (v.resources.displayMetrics.widthPixels - dropX.toInt())
                            marginEnd = xPosition - button.width / 2
                            topMargin = dropY.toInt() - button.height / 2
                            button.layoutParams = this
                        }
                        // The local value shadows the property, so this is needed to store the
                        // result on the handler.
                        this.buttonPosition = buttonPosition
                        menuView.setMenuPosition(buttonPosition)
                        button.alpha = 1f
                        // The top margin comes from a theme attribute, falling back to the same
                        // dimension that gives the bottom margin; both are handed to the
                        // transition.
                        val topPixelSize = v.resources.getDimensionPixelSize(
                            v.context.resoleAttributeResId(
                                R.attr.slrMenuButtonBottomMargin,
                                R.dimen.slr_activity_horizontal_margin
                            )
                        )
                        val bottomPixelSize =
                            v.resources.getDimensionPixelSize(R.dimen.slr_activity_horizontal_margin)
                        button.postDelayed({
                            // settle the button on the dropped third of the screen with an animated transition,
                            // which then keeps the position for the next start and tells the host
                            (button.parent as ConstraintLayout).setAnimationTransition(ButtonPositionTransition(
                                this, bias, topPixelSize, bottomPixelSize, Ref.ObjectRef<ButtonPosition>().apply { element = buttonPosition }, v))
                        }, 100)
                        true
                    }

                    else -> true
                }
            }
        }
    }

    /**
     * Acts only in landscape at the middle position: it restores the scale that showMenu shrank
     * and raises the button above the menu. After four seconds it slides the image and badge 300
     * px right and shows the arrow. The orientation and position are checked again, since either
     * may change during the wait.
     */
    internal fun hideMiddlePositionButton() {
        val context = button.context
        if (!context.isScreenPortrait() && buttonPosition == ButtonPosition.Middle) {
            button.translationZ = 20f
            button.animate()?.scaleY(1f)?.scaleX(1f)?.start()
            translateButtonJob?.cancel()
            translateButtonJob = button.uiScope?.launch {
                delay(4000L)
                val context = button.context
                if (!context.isScreenPortrait() && buttonPosition == ButtonPosition.Middle) {
                    button.binding.slStreamButtonIV.animate()?.translationX(300f)?.start()
                    button.binding.slStreamBtnBadge.animate()?.translationX(300f)?.start()
                    button.binding.slArrow.visible()
                }
            }
        }
    }

    /**
     * True only when fewer than 500 ms have passed since scrollTime.
     */
    internal fun isMenuJustScrolled(): Boolean {
        return System.currentTimeMillis() - scrollTime < 500
    }

    /**
     * Keeps a closed menu invisible so that setting new items does not reveal it.
     */
    internal fun setMenuItems(items: List<MenuItem>) {
        if (!isMenuShown()) {
            menuView.invisible()
        }
        menuView.setItems(items)
    }

    internal fun isMenuShown(): Boolean {
        return menuView.isMenuShown.get()
    }

    /**
     * The keys written here are the ones resetState reads; the arrow flag is stored but not read
     * back in resetState.
     */
    internal fun saveInstanceState(state: Bundle) {
        state.putBoolean("menuOpened", menuView.isMenuShown.get())
        state.putBoolean("arrowShowed", menuScrollIndicator.isVisible)
        menuView.saveInstanceState(state)
    }

    /**
     * The menu's own state is restored only when the menu was open, and only after showMenu has
     * run.
     */
    internal fun resetState(state: Bundle) {
        if (state.getBoolean("menuOpened")) {
            showMenu()
            menuView.resetState(state)
        }
    }

    /**
     * Returns false while an animation plays or within 600 ms of the last accepted show or hide; a
     * hide at t = 1000 followed by a show at t = 1400 is rejected because 400 < 600.
     */
    internal fun showMenu(): Boolean {
        val time = System.currentTimeMillis()
        if (time - clickTime >= 600L && !menuView.isAnimationPlay) {
            clickTime = time
            button.toggleButton(true)
            button.binding.slStreamButtonIV.setActivated(true)
            translateButtonJob?.cancel()
            menuView.show()
            val context = button.context
            // In the landscape middle position the button shrinks to nothing and drops to
            // translationZ 0, leaving the menu on top; hideMiddlePositionButton restores both.
            if (!context.isScreenPortrait() && buttonPosition == ButtonPosition.Middle) {
                button.animate()?.scaleY(0f)?.scaleX(0f)?.withEndAction {
                    button.translationZ = 0f
                }?.start()
            }
            resetAutoClose()
            return true
        } else {
            return false
        }
    }

    /**
     * Uses the same debounce as showMenu, then restarts the middle-position slide timer.
     */
    internal fun hideMenu(): Boolean {
        val time = System.currentTimeMillis()
        if (time - clickTime >= 600L && !menuView.isAnimationPlay) {
            clickTime = time
            button.toggleButton(false)
            button.binding.slStreamButtonIV.setActivated(false)
            menuView.hide()
            hideMiddlePositionButton()
            return true
        } else {
            return false
        }
    }

    /**
     * Stops both pending timers and detaches the drag callback so that no work runs after the host
     * is gone.
     */
    internal fun release() {
        onDragButtonListener = null
        closeJob?.cancel()
        translateButtonJob?.cancel()
    }

    interface OnDragButtonListener {
        fun onButtonPosition(position: ButtonPosition)
        fun onDragButton(event: Int)
    }

    companion object {

        const val ANIM_DURATION = 200L
    }
}

private const val AUTOCLOSE_TIMEOUT: Long = 10000
private const val TRANSLATE_X: Float = 300f
const val MENU_OPENED: String = "menuOpened"
private const val ARROW_SHOWED: String = "arrowShowed"
/**
 * Declared at top level so the delegate yields a single DataStore per process for this file name.
 */
internal val Context.dataStore by preferencesDataStore("sl_button_settings")
/**
 * Holds the ordinal of the last ButtonPosition, read back in init.
 */
internal val KEY_BUTTON_POSITION = intPreferencesKey("button_position")
