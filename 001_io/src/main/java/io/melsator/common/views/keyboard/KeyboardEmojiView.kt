/*
 * A panel sized like the soft keyboard that replaces it with tabbed pages for stickers, emoji and
 * GIFs. The page list is built once from the ChatHelper flags. That same list feeds the ViewPager2
 * adapter and the TabLayoutMediator icons, so a tab's position and its page's position match.
 * show() hides the soft keyboard, sizes the panel to the height LayoutKeyboardConfiguration has
 * recorded for the current orientation, and notifies the listener. LayoutKeyboardConfiguration
 * learns that height from window insets and caches it in memory and in SharedPreferences; until a
 * height is recorded, show() keeps the layout's own height.
 */
package io.melsator.common.views.keyboard

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textview.MaterialTextView
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.messaging.ChatHelper

private const val TAG = "KeyboardEmojiView"

class KeyboardEmojiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val tabLayout: TabLayout
    val pager: ViewPager2
    /**
     * The order of the adds fixes the tab order: stickers, then emoji, then GIFs. The flags are
     * read once, at construction, so later flag changes do not alter the pages.
     */
    private val keyboardPages = mutableListOf<Pages>().apply {
        if (ChatHelper.isStickersEnable) add(Pages.STICKERS)
        if (ChatHelper.isEmojiEnable) add(Pages.EMOJI)
        if (ChatHelper.isGifsEnable) add(Pages.GIFS)
    }

    /**
     * Each emoji page receives this value when it is bound, so set it before the pages bind; pages
     * already bound keep the earlier value.
     */
    var editText: AppCompatEditText? = null
    private var inputKeyboardEventListener: InputKeyboardEventListener? = null

    val adapter = Adapter(keyboardPages)

    init {

        // The wrapper lets the inflated layout resolve the chat theme's attributes, falling back
        // to the SDK's default chat style when no theme is set.
        val themeId = MelsaTor.theme.chatTheme ?: R.style.MelsaTorSDK_ChatTheme
        val ctx = ContextThemeWrapper(context, themeId)
        val inflater = LayoutInflater.from(ctx)
        inflater.inflate(R.layout.slr_layout_keyboard, this, true)

        tabLayout = findViewById(R.id.tab_layout)
        pager = findViewById(R.id.pager)
        pager.adapter = adapter

        // The icon lookup indexes keyboardPages by the tab position, which relies on the adapter
        // using the same list.
        TabLayoutMediator(tabLayout, pager) { tab, position ->
            val iconDrawable = ContextCompat.getDrawable(context, keyboardPages[position].idRes)
            tab.icon = iconDrawable
        }.attach()
    }

    fun showEmoji() {
        show()
        // The emoji page's index depends on which pages are enabled (it is 0 without stickers).
        pager.setCurrentItem(keyboardPages.indexOf(Pages.EMOJI), false)
    }

    /**
     * Index 0 is the first enabled page: stickers when they are enabled, otherwise emoji or GIFs.
     */
    fun showStickers() {
        show()
        pager.setCurrentItem(0, false)
    }

    fun setKeyboardVisibility(isVisible: Boolean) {
        if (isVisible) show() else hide()
    }

    fun show() {
        val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java)
        imm?.hideSoftInputFromWindow(windowToken, 0)
        // Here LayoutParams resolves to ConstraintLayout.LayoutParams, so the cast requires the
        // parent to supply that type.
        val layoutParams = layoutParams as LayoutParams
        // A height of 0 means none has been recorded yet; in that case the height from the layout
        // is left unchanged.
        if (LayoutKeyboardConfiguration.getHeight(context) != 0) {
            layoutParams.height = LayoutKeyboardConfiguration.getHeight(context)
        }
        visibility = View.VISIBLE
        // Assigning the params again requests a layout pass, so the new height takes effect.
        setLayoutParams(layoutParams)
        inputKeyboardEventListener?.onKeyboardVisible(true)
    }

    fun hide() {
        visibility = View.GONE
        inputKeyboardEventListener?.onKeyboardVisible(false)
    }

    fun setInputKeyboardEventListener(inputKeyboardEventListenerUI: InputKeyboardEventListener?) {
        this.inputKeyboardEventListener = inputKeyboardEventListenerUI
    }

    interface InputKeyboardEventListener {
        fun onKeyboardVisible(isVisible: Boolean)
    }

    object LayoutKeyboardConfiguration {

        private const val KEYBOARD_PREF = "keyboard_pref"
        private const val KEYBOARD_HEIGHT_PORT = "height_port"
        private const val KEYBOARD_HEIGHT_LAND = "height_land"

        /**
         * In-memory caches in pixels, where 0 means unknown; getHeight fills them from preferences
         * on demand.
         */
        var keyboardHeightPortrait = 0
        var keyboardHeightLandscape = 0

        /**
         * Records every nonzero IME bottom inset for the current orientation. The listener returns
         * the insets unconsumed, so they still reach the parent's children.
         */
        fun initKeyboardHeight(parent: ViewGroup) {
            ViewCompat.setOnApplyWindowInsetsListener(parent) { _, insets ->
                setupKeyboardHeight(
                    parent.context,
                    insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                )
                return@setOnApplyWindowInsetsListener insets
            }
        }

        /**
         * Returns at once when a height is already known for the current orientation. Otherwise
         * each global layout schedules a check 100 ms later, and this repeats until a plausible
         * keyboard height is accepted.
         */
        fun initKeyboardHeight(activity: FragmentActivity) {
            val parent = activity.findViewById<View>(android.R.id.content) as ViewGroup
            if (getHeight(activity) != 0) return
            val globalListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    parent.postDelayed({
                        val isPortrait =
                            activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                        val navigationBarHeight =
                            if (isPortrait) getNavigationBarHeight(activity) else 0
                        ViewCompat.getRootWindowInsets(parent)?.let { insets ->
                            val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
                            SLRLog.d(TAG, "KeyboardPopUp isPortrait $isPortrait")
                            SLRLog.d(TAG, "KeyboardPopUp navigationBarHeight $navigationBarHeight")
                            SLRLog.d(TAG, "KeyboardPopUp imeVisible $imeVisible")
                            if (imeVisible) {
                                var imeHeight =
                                    insets.getInsets(WindowInsetsCompat.Type.ime()).bottom - navigationBarHeight
                                SLRLog.d(
                                    TAG,
                                    "KeyboardPopUp navigationBars ${
                                        insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                                    }"
                                )
                                SLRLog.d(TAG, "KeyboardPopUp imeHeight $imeHeight")
                                // skip implausible keyboard heights and keep listening
                                if (isPortrait && imeHeight > activity.resources.displayMetrics.heightPixels / 2 || imeHeight == 0) {
                                    return@postDelayed
                                } else if (imeHeight < activity.resources.displayMetrics.heightPixels / 4) {
                                    return@postDelayed
                                }
                                setupKeyboardHeight(activity, imeHeight)
                                // The listener is removed only after a height is accepted, so
                                // rejected readings leave it waiting for later layouts.
                                parent.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            }
                        }
                    }, 100)
                }
            }
            parent.rootView.viewTreeObserver.addOnGlobalLayoutListener(globalListener)
        }

        /**
         * A height of 0 is ignored, so an unknown value never overwrites a stored one. Otherwise
         * the value goes to the cache and preference slot of the current orientation, and apply()
         * writes it asynchronously.
         */
        fun setupKeyboardHeight(context: Context, imeHeight: Int) {
            if (imeHeight != 0) {
                val editor = context.getSharedPreferences(KEYBOARD_PREF, Context.MODE_PRIVATE).edit()
                if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    keyboardHeightPortrait = imeHeight
                    editor.putInt(KEYBOARD_HEIGHT_PORT, imeHeight).apply()
                } else {
                    keyboardHeightLandscape = imeHeight
                    editor.putInt(KEYBOARD_HEIGHT_LAND, imeHeight).apply()
                }
            }
        }

        fun getNavigationBarHeight(context: Context): Int {
            // Reads the platform's navigation_bar_height dimension by name, in pixels.
            val resourceId: Int = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            return context.resources.getDimensionPixelSize(resourceId)
        }

        /**
         * The value is loaded lazily from preferences while the cache is 0. The result is 0 when
         * no height was ever stored for the current orientation.
         */
        fun getHeight(context: Context): Int {
            val pref = context.getSharedPreferences(KEYBOARD_PREF, Context.MODE_PRIVATE)
            return if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (keyboardHeightPortrait == 0) keyboardHeightPortrait =
                    pref.getInt(KEYBOARD_HEIGHT_PORT, 0)
                SLRLog.d(TAG, "LayoutKeyboardConfiguration keyboardHeightPortrait $keyboardHeightPortrait")
                keyboardHeightPortrait
            } else {
                if (keyboardHeightLandscape == 0) keyboardHeightLandscape =
                    pref.getInt(KEYBOARD_HEIGHT_LAND, 0)
                SLRLog.d(TAG, "LayoutKeyboardConfiguration keyboardHeightLandscape $keyboardHeightLandscape")
                keyboardHeightLandscape
            }
        }
    }

    /**
     * An inner class, so it can reach the outer view's editText, pager and context while it builds
     * pages.
     */
    inner class Adapter(private val pages: List<Pages>) : RecyclerView.Adapter<Adapter.PageVH>() {

        inner class PageVH(val parent: ViewGroup) : RecyclerView.ViewHolder(parent) {
            /**
             * The lookup is made on each read and nullable, because the list exists only if the
             * bound page's view contains R.id.list_item.
             */
            val list: RecyclerView?
                get() = parent.findViewById(R.id.list_item)
        }

        /**
         * Each holder is an empty FrameLayout that fills the pager; the page content is created in
         * onBindViewHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageVH {
            val sectionView = FrameLayout(parent.context)
            sectionView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            return PageVH(sectionView)
        }

        override fun onBindViewHolder(holder: PageVH, position: Int) {
            val page = pages[position]
            // A holder bound again, or to another page, drops its earlier page's view first.
            holder.parent.removeAllViews()
            when (page) {
                Pages.EMOJI -> {
                    // A new EmojiLayout is built on every bind, with a freshly generated view id,
                    // and shares the outer editText and pager.
                    val elem = EmojiLayout(context).also { it.id = View.generateViewId() }
                    elem.editText = editText
                    elem.pager = pager
                    holder.parent.addView(elem)
                }

                // The stickers page adds no content, so its frame stays empty.
                Pages.STICKERS -> Unit

                Pages.GIFS -> {
                    val elem = MaterialTextView(context)
                    elem.layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        LayoutKeyboardConfiguration.getHeight(context)
                    )
                    elem.gravity = Gravity.CENTER
                    // Shows the page's enum name centred, at the recorded keyboard height.
                    elem.text = pages[position].name
                    holder.parent.addView(elem)
                }
            }

            // Sizes a list only if the bound page's view contains R.id.list_item, and its params
            // must be ConstraintLayout.LayoutParams. Example: a height of 800 px with tab
            // dimensions of 48 and 40 px gives a list 712 px tall.
            if (LayoutKeyboardConfiguration.getHeight(context) != 0) {
                holder.list?.let {
                    val layoutParams = it.layoutParams as LayoutParams
                    layoutParams.height =
                        LayoutKeyboardConfiguration.getHeight(context) -
                                holder.parent.resources.getDimensionPixelSize(R.dimen.slr_keyboard_tab_height) -
                                holder.parent.resources.getDimensionPixelSize(R.dimen.slr_emoji_tab_height)
                    it.layoutParams = layoutParams
                }
            }
        }

        override fun getItemCount(): Int = pages.size
    }

    /**
     * idRes is the drawable shown as the page's tab icon.
     */
    enum class Pages(
        @DrawableRes val idRes: Int
    ) {
        STICKERS(R.drawable.slr_ic_chat_attach),
        EMOJI(R.drawable.slr_ic_emoji_tab),
        GIFS(R.drawable.slr_ic_gif_tab)
    }
}
