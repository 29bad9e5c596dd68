/*
 * Extension helpers shared across the SDK's UI code: visibility toggles and fade or scale reveals,
 * bottom-sheet state changes and coroutine waits on them, toolbar setup driven by theme
 * attributes, lenient number parsing, image loading through Coil, toasts, alerts and haptics, and
 * a family of ValueAnimator builders. Most functions keep no state and act on the receiver
 * directly; the only kept state is the per-listener tap tracking in setOnTapListener. The animator
 * builders return unstarted animators that callers combine with animateSequentially or
 * animateTogether, start themselves, and can stop with clearAndCancel or wait on with awaitEnd.
 * The suspend helpers register a callback, trigger the state change, and resume once the target
 * state is reported.
 */
package io.melsator.common.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import coil.request.Disposable
import coil.request.ImageRequest

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import com.google.protobuf.ByteString

import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.sdk.R
import io.melsator.sdk.base.Navigator

import kotlin.coroutines.resume
import kotlin.math.abs

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.decodeFromString

/**
 * Longest time in milliseconds between ACTION_DOWN and ACTION_UP that setOnTapListener still
 * counts as a tap.
 */
const val TAP_DELAY = 300L
/**
 * Largest movement in pixels on either axis between down and up that setOnTapListener still counts
 * as a tap; it is compared against raw MotionEvent coordinates, so it is not scaled by screen
 * density.
 */
const val PRESS_TOUCH_SNAP = 30

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Hides with GONE, so the view gives up its layout space when condition is false.
 */
fun View.visibleIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}

/**
 * The sense is inverted compared with visibleIf: true makes the view INVISIBLE (keeping its
 * space), false makes it VISIBLE.
 */
fun View.invisibleIf(condition: Boolean) {
    visibility = if (condition) View.INVISIBLE else View.VISIBLE
}

/**
 * elseValue is assigned as given, so callers should pass View.GONE or View.INVISIBLE.
 */
fun View.visibleIfElse(condition: Boolean, elseValue: Int = View.INVISIBLE) {
    visibility = if (condition) View.VISIBLE else elseValue
}

/**
 * Converts dp to whole pixels using the system display density rather than a view's context,
 * truncating toward zero; with density 2.75, 10f.dp gives 27.
 */
val Float.dp: Int
    get() {
        val metrics = Resources.getSystem().displayMetrics
        return (this * metrics.density).toInt()
    }

/**
 * DONE, NEXT, SEND, SEARCH and GO count as submit actions: hideKeyboard is called and focus
 * cleared before block runs, and returning true consumes the event so the IME does not also move
 * focus. Any other action returns false and keeps the default handling.
 */
fun EditText.defaultActionListener(block: (() -> Unit)? = null) {
    setOnEditorActionListener { _, actionId, _ ->
        val supported = listOf(EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_SEND,
            EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_GO)
        if (actionId in supported) {
            hideKeyboard()
            clearFocus()
            block?.invoke()
            return@setOnEditorActionListener true
        }
        return@setOnEditorActionListener false
    }
}

/**
 * Uses this group to build matching layout params but passes attachToRoot false, so the caller
 * must add the returned view itself.
 */
fun ViewGroup.inflate(layoutRes: Int): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, false)
}

/**
 * Enqueues an asynchronous Coil request into this ImageView and returns the Disposable so callers
 * can cancel it. Only the error and success callbacks are wired, so onLoadingFinished gets false
 * or true respectively and a cancelled request reports nothing.
 */
fun ImageView.loadUrl(
    url: String,
    crossFade: Boolean = true,
    errorResId: Int? = null,
    onLoadingFinished: (Boolean) -> Unit = {}
): Disposable {
    val loader = context.imageLoader()
    val request = ImageRequest.Builder(context)
        .data(url)
        .target(this)
        .apply {
            if (crossFade) {
                // The crossfade lasts 200 ms.
                crossfade(200)
            }

            // The error drawable is shown in place of the image when loading fails; with null, no
            // error drawable is set.
            if (errorResId != null) error(errorResId)

            listener(
                onError = { _, _ -> onLoadingFinished(false) },
                onSuccess = { _, _ -> onLoadingFinished(true) }
            )
        }
        .build()
    return loader.enqueue(request)
}

fun SLRBottomSheetBehavior<*>.hide() {
    state = SLRBottomSheetBehavior.STATE_HIDDEN
}

fun SLRBottomSheetBehavior<*>.expand() {
    state = SLRBottomSheetBehavior.STATE_EXPANDED
}

fun SLRBottomSheetBehavior<*>.halfExpand() {
    state = SLRBottomSheetBehavior.STATE_HALF_EXPANDED
}

fun SLRBottomSheetBehavior<*>.collapse() {
    state = SLRBottomSheetBehavior.STATE_COLLAPSED
}

/**
 * Counts both collapsed and hidden as closed; dragging, settling, expanded and half-expanded
 * states return false.
 */
fun SLRBottomSheetBehavior<*>.isHiddenOrCollapsed(): Boolean {
    return state == SLRBottomSheetBehavior.STATE_COLLAPSED || state == SLRBottomSheetBehavior.STATE_HIDDEN
}

/**
 * Reads the bytes as UTF-8 text and decodes them as a JSON string literal, so a payload holding
 * "abc" with its quotes yields abc. Returns null when the JSON is null or decoding fails; failures
 * are logged only for non-empty text.
 */
fun ByteString.parseUtf8(): String? {
    return toStringUtf8()?.let {
        val data = runCatching {
            json.decodeFromString<String?>(it)
        }.onFailure { th ->
            if (it.isNotEmpty()) {
                SLRLog.w("JsonUtil", "json parsing exception:  $it")
                th.printStackTrace()
            }
        }.getOrNull()

        data
    }
}

/**
 * Returns null both for null input and for text that is not a valid Long, such as 12.5 or an
 * out-of-range number; toLong accepts a leading sign.
 */
fun String?.toSaveLong(): Long? = if (this != null) {
    try {
        this.toLong()
    } catch (e: NumberFormatException) {
        null
    }
} else {
    null
}

/**
 * Unlike toSaveLong, unparsable text gives onError rather than null, while null input still gives
 * null: toSaveInt(0) on abc returns 0 but on null returns null.
 */
fun String?.toSaveInt(onError: Int? = null): Int? = if (this != null) {
    try {
        this.toInt()
    } catch (e: NumberFormatException) {
        onError
    }
} else {
    null
}

/**
 * Resolves attr through the current theme following references; a resourceId of 0 means the
 * attribute is missing or holds a plain value, and then defRes is returned.
 */
fun Context.resoleAttributeResId(attr: Int, defRes: Int): Int {
    val outValue = TypedValue()
    theme.resolveAttribute(attr, outValue, true)
    val resId = outValue.resourceId
    return if (resId != 0) resId else defRes
}

@Suppress("UNCHECKED_CAST")
fun <T> Context.resoleAttributeResIdValue(attr: Int, defRes: T): T {
    val outValue = TypedValue()
    theme.resolveAttribute(attr, outValue, true)
    return when (defRes) {
        is Boolean -> (outValue.data != 0) as T
        is Int -> outValue.data as T
        is Float -> outValue.float as T
        else -> defRes
    }
}

/**
 * Applies the text appearance style stored at index; a missing or zero resource id leaves the
 * view's style as it is.
 */
fun TypedArray.setTextStyle(view: TextView, index: Int) {
    val id = getResourceId(index, 0)
    if (id != 0) TextViewCompat.setTextAppearance(view, id)
}

fun Context.toast(message: String?) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Fragment.toast(message: String?) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}

fun AppCompatActivity.toast(message: String?) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Uses the SDK alert style with a single OK button; ok runs only when that button is pressed, not
 * when the dialog is cancelled, and cancelable defaults to false so OK is the only way out.
 */
fun Context.showAlert(message: String?, cancelable: Boolean = false, ok: (() -> Unit)? = null) {
    MaterialAlertDialogBuilder(this, R.style.MelsaTorSDK_AlertDialog)
        .setCancelable(cancelable)
        .setMessage(message)
        .setPositiveButton(R.string.slr_ok) { _, _ -> ok?.invoke() }
        .show()
}

/**
 * On API 26 and later uses a one-shot effect with amplitude 100 out of 255; createOneShot throws
 * IllegalArgumentException for a non-positive duration, which is logged and ignored. Older
 * versions use the duration-only vibrate call. The app needs the VIBRATE permission.
 */
fun View.hapticTouch(durationMs: Long = 100) {
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        try {
            vibrator.vibrate(VibrationEffect.createOneShot(durationMs, 100))
        } catch (e: IllegalArgumentException) {
            SLRLog.d("Vibrator", "Failed to create VibrationEffect")
        }
    } else {
        vibrator.vibrate(durationMs)
    }
}

/**
 * Tells a tap apart from a drag or long press: the down position and time are stored, and on
 * ACTION_UP onTap fires only if the finger moved at most PRESS_TOUCH_SNAP pixels on each axis
 * within TAP_DELAY ms. For example, down at (100,50) and up at (120,60) after 250 ms is a tap; up
 * at (140,50), or after 350 ms, is not.
 */
fun EditText.setOnTapListener(onTap: (() -> Unit)? = null) {
    val onTouchListener = object : View.OnTouchListener {
        // Position and time of the last ACTION_DOWN, reset after each up or cancel so an up
        // without a matching down fails the time check against tapMillis 0.
        private var tapX = 0.0f
        private var tapY = 0.0f
        private var tapMillis = 0L

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    tapX = event.x
                    tapY = event.y
                    tapMillis = System.currentTimeMillis()
                }
                // A cancel only resets the stored state and never invokes onTap.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (event.action == MotionEvent.ACTION_UP &&
                        abs(tapX - event.x) <= PRESS_TOUCH_SNAP &&
                        abs(tapY - event.y) <= PRESS_TOUCH_SNAP &&
                        tapMillis >= System.currentTimeMillis() - TAP_DELAY
                    ) {
                        onTap?.invoke()
                    }
                    tapX = 0.0f
                    tapY = 0.0f
                    tapMillis = 0
                }
            }
            // Returning false leaves the event to the EditText, so cursor placement, selection and
            // focus still work and any click listener still fires.
            return false
        }
    }
    setOnTouchListener(onTouchListener)
}

/**
 * Tints both the indeterminate and the determinate progress drawables with the same color.
 */
fun ProgressBar.setIndeterminateTintCompat(@ColorInt color: Int) {
    if (Build.VERSION.SDK_INT < 21) {
        indeterminateDrawable = DrawableCompat.wrap(indeterminateDrawable).apply {
            DrawableCompat.setTint(this, color)
        }.let {
            progressTintList = ColorStateList.valueOf(color)
            DrawableCompat.unwrap(it)
        }
    } else {
        indeterminateTintList = ColorStateList.valueOf(color)
        progressTintList = ColorStateList.valueOf(color)
    }
}

/**
 * Prepares a toolbar whose layout holds a nav button, an optional title view and an optional ad
 * image, all looked up by id. The title is only filled when the theme enables
 * slrToolbarTitleEnabled; its horizontal bias comes from the float resource named by
 * slrToolbarTitlePosition, and its text is titleRes if given, else the current destination's
 * label. The nav button is shown when it is clickable or any icon is given; otherwise it becomes
 * INVISIBLE so it still holds its space.
 */
fun Toolbar.setupWithNavController(
    overlayNavigator: Navigator? = null,
    @DrawableRes navIconResource: Int? = null,
    iconUrl: String? = null,
    ad: String? = null,
    @IdRes navButtonId: Int = R.id.toolbarNavButton,
    @IdRes titleId: Int = R.id.toolbarTitle,
    @IdRes adSpaceId: Int = R.id.toolbarAdSpace,
    @StringRes titleRes: Int? = null,
    navIconClickable: Boolean = true,
    navIconClicked: (View, Navigator?) -> Unit = { _, _ -> }
) {
    val currentDestination = overlayNavigator?.currentDestination
    // Clears the framework title so only the custom title view shows text.
    title = null
    if (context.resoleAttributeResIdValue(R.attr.slrToolbarTitleEnabled, false)) {
        findViewById<TextView>(titleId)?.let { textView ->
            val id = textView.context.resoleAttributeResId(R.attr.slrToolbarTitlePosition, -1)

            (textView.layoutParams as ConstraintLayout.LayoutParams).apply {
                // The title view's params are cast to ConstraintLayout.LayoutParams, so it must be
                // a direct child of a ConstraintLayout, and the resolved id must name a float
                // resource.
                horizontalBias = ResourcesCompat.getFloat(textView.context.resources, id)
                // Reassigning the params makes the view request a new layout with the changed
                // bias.
                textView.layoutParams = this
            }

            if (titleRes != null) {
                textView.setText(titleRes)
            } else {
                // With no navigator or destination the label is null and the title is cleared.
                textView.text = currentDestination?.label
            }
        }
    }

    // The nav button is required; a toolbar layout without navButtonId throws here.
    val navButton = findViewById<ImageButton>(navButtonId)!!

    // The button stays visible even when not clickable if an icon resource or URL was supplied,
    // for example a decorative logo.
    if (navIconClickable || navIconResource != null || !iconUrl.isNullOrEmpty()) {
        navButton.visibility = View.VISIBLE

        // Without a URL a local drawable is used, defaulting to the chevron; animatable drawables
        // are started so they play once shown.
        if (iconUrl.isNullOrEmpty()) {
            navButton.dispose {
                val icon = ContextCompat.getDrawable(context, navIconResource ?: R.drawable.slr_ic_chevron_left)
                if (icon is Animatable) {
                    icon.start()
                }
                setImageDrawable(icon)
            }
        } else {
            navButton.scaleType = ImageView.ScaleType.FIT_CENTER
            // A remote icon is loaded without crossfade; on failure the local icon, or the
            // chevron, is shown instead.
            navButton.loadUrl(iconUrl, crossFade = false, errorResId = navIconResource ?: R.drawable.slr_ic_chevron_left)
        }

        // Non-clickable buttons are also made unfocusable and disabled so they neither take focus
        // nor react to touch.
        if (navIconClickable) {
            navButton.isClickable = true
            navButton.isFocusable = true
            navButton.isEnabled = true
            // The click handler receives the navigator passed in, which may be null.
            navButton.setOnClickListener { navIconClicked(it, overlayNavigator) }
        } else {
            navButton.isClickable = false
            navButton.isFocusable = false
            navButton.isEnabled = false
        }
    } else {
        navButton.visibility = View.INVISIBLE
    }

    // The ad image is loaded only when a URL is given and the layout has the ad view; otherwise
    // that view is left as it is.
    ad?.let { url ->
        findViewById<ImageView>(adSpaceId)?.loadUrl(url)
    }
}

/**
 * Suspends until the sheet reports STATE_COLLAPSED, starting the collapse itself, and resumes at
 * once when already collapsed. The callback is added before collapse() so a state change reported
 * during that call still reaches it; it removes itself when it fires and is also removed if the
 * coroutine is cancelled. If the sheet never reaches collapsed, the coroutine stays suspended
 * until cancelled.
 */
suspend inline fun SLRBottomSheetBehavior<*>.suspendUntilCollapsed() = suspendCancellableCoroutine<Unit> {
    if (state == SLRBottomSheetBehavior.STATE_COLLAPSED) {
        it.resume(Unit)
    } else {
        val listener = object : SLRBottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == SLRBottomSheetBehavior.STATE_COLLAPSED) {
                    removeBottomSheetCallback(this)
                    it.resume(Unit)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }
        addBottomSheetCallback(listener)
        it.invokeOnCancellation { removeBottomSheetCallback(listener) }
        collapse()
    }
}

/**
 * Same pattern as suspendUntilCollapsed, waiting for STATE_HIDDEN and starting the change with
 * hide().
 */
suspend inline fun SLRBottomSheetBehavior<*>.suspendUntilHidden() = suspendCancellableCoroutine<Unit> {
    if (state == SLRBottomSheetBehavior.STATE_HIDDEN) {
        it.resume(Unit)
    } else {
        val listener = object : SLRBottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == SLRBottomSheetBehavior.STATE_HIDDEN) {
                    removeBottomSheetCallback(this)
                    it.resume(Unit)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }
        addBottomSheetCallback(listener)
        it.invokeOnCancellation { removeBottomSheetCallback(listener) }
        hide()
    }
}

/**
 * Suspends until the animator ends without starting it, so it must be called before the end event
 * fires; an animator that has already ended never resumes this. Cancelling the coroutine cancels
 * the animator, and since cancel() also delivers onAnimationEnd, the isActive check keeps a
 * cancelled continuation from being resumed.
 */
suspend inline fun Animator.awaitEnd() = suspendCancellableCoroutine<Unit> {
    it.invokeOnCancellation { cancel() }
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            animation.removeListener(this)
            if (it.isActive) it.resume(Unit)
        }
    })
}

/**
 * Null when the view is not attached under a lifecycle owner; work launched in the scope is
 * cancelled when that owner is destroyed.
 */
inline val View.uiScope: LifecycleCoroutineScope? get() = findViewTreeLifecycleOwner()?.lifecycleScope

/**
 * Fades in when value is true and out when false, always from a fixed starting alpha, so a
 * repeated call restarts the fade from 0 or 1. The view is made VISIBLE when the fade-in starts
 * and GONE only after the fade-out ends, so it stays on screen while fading.
 */
fun View.showAnimate(value: Boolean, duration: Long = 100) {
    alpha = if (value) 0f else 1f
    this.animate()
        .setDuration(duration)
        .alpha(if (value) 1f else 0f)
        .withStartAction { if (value) visible() }
        .withEndAction { if (!value) gone() }
        .start()
}

/**
 * Returns early when the view is already in the requested state: visible for a show, not visible
 * for a hide. Otherwise scales and fades together from 0 to 1 or from 1 to 0 around the view's
 * pivot, with the same visibility timing as showAnimate.
 */
fun View.showAnimateScale(value: Boolean, durationMs: Long = 200) {
    if (visibility == View.VISIBLE && value) return
    else if (visibility != View.VISIBLE && !value) {
        return
    }

    scaleX = if (value) 0f else 1f
    scaleY = if (value) 0f else 1f
    alpha = if (value) 0f else 1f
    this.animate()
        .setDuration(durationMs)
        .scaleX(if (value) 1f else 0f)
        .scaleY(if (value) 1f else 0f)
        .alpha(if (value) 1f else 0f)
        .withStartAction { if (value) visible() }
        .withEndAction { if (!value) gone() }
        .start()
}

/**
 * True only when the view is on screen and none of its height is clipped by parents or the window;
 * a view scrolled partly out of its parent reports a smaller visible height and returns false.
 */
fun View.isFullyVisibleVertically(): Boolean {
    val globalVisibleRect = Rect()
    return getGlobalVisibleRect(globalVisibleRect) && height == globalVisibleRect.height()
}

/**
 * Horizontal counterpart of isFullyVisibleVertically, comparing width instead of height.
 */
fun View.isFullyVisibleHorizontally(): Boolean {
    val globalVisibleRect = Rect()
    return getGlobalVisibleRect(globalVisibleRect) && width == globalVisibleRect.width()
}

/**
 * Returns the first leaf, in child order, whose hit rectangle contains the point given in this
 * group's coordinates. For a child group the point is shifted into that child's content
 * coordinates including scroll: with child.left 40, scrollX 10 and x 100, the search continues at
 * x 70. Results from nested groups count only if shown, while direct leaf children are matched by
 * hit rectangle alone.
 */
fun ViewGroup.findViewAt(x: Int, y: Int): View? {
    val childCount = childCount

    for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child is ViewGroup) {
            val foundView = child.findViewAt(x - child.left + child.scrollX, y - child.top + child.scrollY)
            if (foundView?.isShown == true) {
                return foundView
            }
        } else {
            val hitRect = Rect()
            child.getHitRect(hitRect)

            val areaRect = Rect()
            child.getGlobalVisibleRect(areaRect)

            if (hitRect.contains(x, y)) {
                return child
            }
        }
    }
    return null
}

/**
 * Pins the view to the parent's start or end edge and clears the opposite constraint (-1 is
 * ConstraintLayout's unset value); margins change only when needSetMargin is true, with the unused
 * side set to 0. Reassigning layoutParams triggers the relayout.
 */
fun View.setSide(isStartSide: Boolean, needSetMargin: Boolean, sideMargin: Int) {
    val params = layoutParams as ConstraintLayout.LayoutParams

    params.apply {
        startToStart = if (isStartSide) ConstraintLayout.LayoutParams.PARENT_ID else -1
        endToEnd = if (isStartSide) -1 else ConstraintLayout.LayoutParams.PARENT_ID

        if (needSetMargin) {
            marginStart = if (isStartSide) sideMargin else 0
            marginEnd = if (isStartSide) 0 else sideMargin
        }
    }

    layoutParams = params
}

/**
 * Walks the chain of wrapped contexts, since a view's context may be a themed wrapper around the
 * activity, and returns the first FragmentActivity; returns null when the chain ends without one,
 * as with an application context.
 */
fun View.getActivity(): FragmentActivity? {
    var context: Context? = context
    while (context is ContextWrapper) {
        if (context is FragmentActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * Below API 23 the single-argument setTextAppearance does not exist, so the overload taking a
 * context is used.
 */
fun MaterialTextView.textAppearance(resId: Int) {
    if (Build.VERSION.SDK_INT < 23) {
        setTextAppearance(context, resId)
    } else {
        setTextAppearance(resId)
    }
}

/**
 * Relies on ViewPager2 holding its internal RecyclerView as child 0; returns null if that child is
 * anything else.
 */
internal fun ViewPager2.getRecyclerView(): RecyclerView? {
    val child = getChildAt(0)

    return if (child is RecyclerView) {
        child
    } else {
        null
    }
}

/**
 * Wraps the lambda as an ItemDecoration that only sets item offsets; each call adds another
 * decoration, and RecyclerView sums the offsets of all decorations.
 */
fun RecyclerView.addItemDecoration(decoration: (Rect, View, RecyclerView, RecyclerView.State) -> Unit) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            decoration(outRect, view, parent, state)
        }
    })
}

/**
 * Works only with a LinearLayoutManager or a subclass such as GridLayoutManager; any other manager
 * gives an empty list. Positions in the visible range without a bound holder, as can happen during
 * a layout pass, are skipped.
 */
fun RecyclerView.getVisibleViewHolders(): List<RecyclerView.ViewHolder> {
    val layoutManager = layoutManager as? LinearLayoutManager

    layoutManager?.let {
        val firstVisibleItemPosition = it.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = it.findLastVisibleItemPosition()
        val visibleViewHolders = mutableListOf<RecyclerView.ViewHolder>()

        for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
            findViewHolderForAdapterPosition(position)?.let { viewHolder ->
                visibleViewHolders.add(viewHolder)
            }
        }

        return visibleViewHolders.toList()
    }

    return emptyList()
}

/**
 * Sets both axes to the same factor; scaleAnimation calls it on each frame.
 */
internal fun View.scale(value: Float) {
    scaleX = value
    scaleY = value
}

/**
 * Returns an unstarted set in which each animator begins after the previous one ends.
 */
internal fun animateSequentially(vararg items: Animator): AnimatorSet {
    return AnimatorSet().apply {
        playSequentially(items.asList())
    }
}

/**
 * Returns an unstarted set whose animators all begin at the same time.
 */
internal fun animateTogether(vararg items: Animator): AnimatorSet {
    return AnimatorSet().apply {
        playTogether(items.asList())
    }
}

/**
 * Applies one color filter to every layer through the ** wildcard key path, replacing the
 * animation's own colors; colorRes is a color resource id resolved against the view's context.
 */
fun LottieAnimationView.changeLayersColor(colorRes: Int) {
    val color = ContextCompat.getColor(context, colorRes)
    val filter = SimpleColorFilter(color)

    addValueCallback(
        KeyPath("**"),
        LottieProperty.COLOR_FILTER,
        LottieValueCallback<ColorFilter>(filter)
    )
}

/**
 * Listeners are removed before cancelling so end and cancel callbacks added earlier, such as the
 * onEnd of the builders below, do not run. Sets recurse into their child animations first; value
 * animators also lose their update listeners; any other Animator type is only cancelled and keeps
 * its listeners.
 */
fun Animator.clearAndCancel() {
    when (this) {
        is AnimatorSet -> {
            removeAllListeners()
            childAnimations?.forEach { it.clearAndCancel() }
            cancel()
        }

        is ValueAnimator -> {
            removeAllUpdateListeners()
            removeAllListeners()
            cancel()
        }
        else -> cancel()
    }
}

/**
 * Animates an int from 0 to 1 over timeout ms, so its only effect is the timing of its start and
 * end events.
 */
fun getTimeoutAnimation(timeout: Long): ValueAnimator {
    return ValueAnimator
        .ofInt(0, 1)
        .setDuration(timeout)
}

/**
 * Builds an unstarted animator that sets the view's layout width in pixels on each frame, from
 * fromValue to toValue with deceleration. onStart and onEnd sit in separate listeners; onEnd also
 * runs when the animator is cancelled, because Animator calls onAnimationEnd after
 * onAnimationCancel.
 */
fun View.widthAnimation(
    fromValue: Int,
    toValue: Int,
    duration: Long,
    onStart: (() -> Unit)? = null,
    onEnd: (() -> Unit)? = null
): ValueAnimator {
    return ValueAnimator.ofInt(fromValue, toValue).apply {
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                /*no-op*/
            }

            override fun onAnimationEnd(animation: Animator) {
                /*no-op*/
            }

            override fun onAnimationCancel(animation: Animator) {
                /*no-op*/
            }

            override fun onAnimationStart(animation: Animator) {
                onStart?.invoke()
            }
        })

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                /*no-op*/
            }

            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                /*no-op*/
            }

            override fun onAnimationStart(animation: Animator) {
                /*no-op*/
            }
        })

        this.duration = duration
        // Each frame reassigns layoutParams, which requests a new layout; the width becomes a
        // fixed pixel size, replacing MATCH_PARENT or WRAP_CONTENT.
        addUpdateListener {
            (layoutParams as ViewGroup.LayoutParams).apply {
                width = animatedValue as Int
                layoutParams = this
            }
        }
        interpolator = DecelerateInterpolator()
    }
}

/**
 * Builds an unstarted animator that scales both axes from fromScale to toScale with acceleration
 * after setDelay ms. The parameter order is onEnd then onStart, the reverse of alphaAnimation and
 * the translate builders, so pass them by name.
 */
internal fun View.scaleAnimation(
    fromScale: Float,
    toScale: Float,
    duration: Long,
    setDelay: Long = 0,
    onEnd: (() -> Unit)? = null,
    onStart: (() -> Unit)? = null
): ValueAnimator {
    return ValueAnimator.ofFloat(fromScale, toScale).apply {
        startDelay = setDelay
        this.duration = duration

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                onStart?.invoke()
            }
        })

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        // Each frame applies the same factor to X and Y through scale().
        addUpdateListener {
            scale(animatedValue as Float)
        }

        interpolator = AccelerateInterpolator()
    }
}

/**
 * Builds an unstarted animator that sets the view's alpha from fromAlpha to toAlpha after setDelay
 * ms, using ValueAnimator's default ease-in-out interpolator. Visibility is not changed, so a view
 * faded to 0 still takes touches and layout space.
 */
internal fun View.alphaAnimation(
    fromAlpha: Float,
    toAlpha: Float,
    duration: Long,
    setDelay: Long = 0,
    onStart: (() -> Unit)? = null,
    onEnd: (() -> Unit)? = null
): ValueAnimator {
    return ValueAnimator.ofFloat(fromAlpha, toAlpha).apply {
        startDelay = setDelay
        this.duration = duration

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                onStart?.invoke()
            }
        })

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        addUpdateListener {
            alpha = animatedValue as Float
        }
    }
}

/**
 * Same structure as alphaAnimation but drives translationY in pixels; only where the view is drawn
 * and hit-tested moves, not its layout position.
 */
internal fun View.translateYAnimation(
    fromY: Float,
    toY: Float,
    duration: Long,
    setDelay: Long = 0,
    onStart: (() -> Unit)? = null,
    onEnd: (() -> Unit)? = null
): ValueAnimator {
    return ValueAnimator.ofFloat(fromY, toY).apply {
        startDelay = setDelay
        this.duration = duration

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                onStart?.invoke()
            }
        })

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        addUpdateListener {
            translationY = animatedValue as Float
        }
    }
}

/**
 * Horizontal counterpart of translateYAnimation; here onEnd sits in the first listener and onStart
 * in the second, which does not change when either runs.
 */
internal fun View.translateXAnimation(
    from: Float,
    to: Float,
    setDuration: Long,
    setDelay: Long = 0,
    onStart: (() -> Unit)? = null,
    onEnd: (() -> Unit)? = null
): ValueAnimator {
    return ValueAnimator.ofFloat(from, to).apply {
        startDelay = setDelay
        duration = setDuration

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                onStart?.invoke()
            }
        })

        addUpdateListener {
            translationX = animatedValue as Float
        }
    }
}

/**
 * Connects the view's start edge to the parent's start with the given margin; this only edits the
 * ConstraintSet, so the change takes effect once the set is applied to a layout.
 */
internal fun ConstraintSet.setStartSide(id: Int, margin: Int = 0) {
    connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, margin)
}

/**
 * Bottom-edge counterpart; unlike the start and end helpers, margin has no default here.
 */
internal fun ConstraintSet.setBottomSide(id: Int, margin: Int) {
    connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, margin)
}

internal fun ConstraintSet.setEndSide(id: Int, margin: Int = 0) {
    connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, margin)
}

internal fun ConstraintSet.setTopSide(id: Int, margin: Int) {
    connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, margin)
}

/**
 * Multiplies a dp count by the user's font scale and truncates; the result is still in dp, not
 * pixels, so 16 at font scale 1.3 gives 20 (20.8 truncated).
 */
internal fun View.getFontScaleSizeDp(dp: Int): Int {
    val scaleRate = resources.configuration.fontScale
    return (dp * scaleRate).toInt()
}
