/*
 * Builds an emoji keyboard panel with one tab and one list row per emoji category, a delete key,
 * and a long-press popup for colour variants, and writes each pick into an attached edit text. In
 * init, the rows are filled from the store for recents and from the static data for every other
 * category, with saved colours applied. Tab selection and list scrolling are kept in step both
 * ways. One shared click listener appends the emoji, saves colours and recents, then pushes the
 * changed rows back through the adapter. The popup field is shared by that listener and by the
 * touch listeners on the list and pager, which pass touches to it while it is showing.
 */
package io.melsator.common.views.keyboard

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.widget.EmojiTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import io.melsator.common.views.keyboard.emoji.Emoji
import io.melsator.common.views.keyboard.emoji.EmojiCategoryType
import io.melsator.common.views.keyboard.emoji.EmojiData
import io.melsator.common.views.keyboard.emoji.EmojiStore
import io.melsator.sdk.R
import io.melsator.sdk.MelsaTor

@SuppressLint("ClickableViewAccessibility")
class EmojiLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private val tabLayout: TabLayout
    private val list: RecyclerView
    private val adapter: EmojiCategoryAdapter
    private val emojiStore: EmojiStore
    private val emojiListener: EmojiClickListener
    /**
     * Setting a pager installs a touch listener on its first child so that touches go to the popup
     * while one shows, and paging works normally otherwise; setting null leaves any earlier
     * listener in place.
     */
    var pager: ViewPager2? = null
        set(value) {
            field = value
            field?.run {
                getChildAt(0)?.setOnTouchListener { v: View, event: MotionEvent ->
                    popUp?.run {
                        if (isShowing) {
                            dispatchTouchEvent(v, event)
                            return@setOnTouchListener true
                        }
                    }
                    return@setOnTouchListener false
                }
            }
        }
    /**
     * Replaced on each long press of a coloured emoji and cleared on every click.
     */
    private var popUp: EmojiVariantPopUp? = null
    var editText: AppCompatEditText? = null

    init {
        emojiStore = EmojiStore.instance(context)
        val themeId = MelsaTor.theme.chatTheme ?: R.style.MelsaTorSDK_ChatTheme
        // Falls back to the SDK default style when no chat theme is set.
        inflate(ContextThemeWrapper(context, themeId), R.layout.slr_layout_emoji, this)
        tabLayout = findViewById(R.id.tabLayout)
        list = findViewById(R.id.list_item)

        // Tabs and rows are created in the same loop over the enum, so tab index i and list
        // position i name the same category; the scroll syncing below relies on this.
        val emojiList = EmojiCategoryType.values().map { category ->
            tabLayout.addTab(tabLayout.newTab())
            return@map EmojiWrapper(category, getEmojiList(category))
        }

        // The tab count equals the number of categories here, so indexing values() by it stays in
        // range.
        repeat(tabLayout.tabCount) {
            val customView = LayoutInflater.from(context).inflate(R.layout.slr_item_emoji_tab_category, null)
            customView.findViewById<EmojiTextView>(R.id.emoji).text =
                (EmojiData.getEmojiByUnicode(EmojiCategoryType.values()[it].emoji))
            tabLayout.getTabAt(it)?.customView = customView
        }

        val layoutManager = LinearLayoutManager(getContext())

        emojiListener = object : EmojiClickListener {
            override fun onClick(
                view: EmojiTextView,
                emoji: Emoji,
                recent: Boolean,
                popup: Boolean,
                categoryType: EmojiCategoryType
            ) {
                // Any open popup is closed first, whether the click came from the popup or from
                // the grid.
                popUp?.dismiss()
                popUp = null
                // Asks the pager not to intercept the rest of the current gesture.
                pager?.requestDisallowInterceptTouchEvent(true)
                if (popup){
                    emojiStore.saveEmojiColor(emoji)
                    // The recents update runs as the completion callback of the variant submit, so
                    // it builds on the adapter list that already holds the variant.
                    updateVariant(emoji,categoryType) { if (!recent) updateRecentList(emoji) }
                    (view as TextView).text = emoji.text
                }
                // Picks made from the recents row are not saved again, so tapping a recent emoji
                // leaves the recents order as it is. After a popup pick, the recents follow the
                // variant's update, so that neither list replaces the other.
                else if (!recent)
                    updateRecentList(emoji)
                editText?.text?.append(emoji.text)
                // The cancel events end any touch sequence still in progress in the pager and the
                // list after a pick.
                pager?.getChildAt(0)?.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0))
                list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0))
            }

            override fun onLongClick(
                view: EmojiTextView,
                emoji: Emoji,
                recent: Boolean,
                popup: Boolean,
                categoryType: EmojiCategoryType
            ): Boolean {
                // Only colour-capable emoji open a popup; the return is true either way.
                if (EmojiData.isColoredEmoji(emoji.text)) {
                    // Variants are worked out once and cached on the emoji object, so later long
                    // presses reuse them.
                    val variants = emoji.variants ?: EmojiData.getColorVariants(emoji.text)
                        .also { emoji.variants = it }
                    val pop = EmojiVariantPopUp(categoryType, view, recent, variants, this, context)
                    pop.showPopUp(view)
                    popUp = pop
                }
                return true
            }
        }

        adapter = EmojiCategoryAdapter(emojiListener)
        adapter.submitList(emojiList)
        list.layoutManager = layoutManager
        list.adapter = adapter

        // Both selecting and reselecting a tab jump the list to the row at the tab's index with
        // zero offset; a null tab goes to row 0.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            private fun scrollToTab(tab: TabLayout.Tab?) {
                list.stopScroll()
                layoutManager.scrollToPositionWithOffset(tab?.position ?: 0, 0)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                scrollToTab(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            override fun onTabReselected(tab: TabLayout.Tab?) {
                scrollToTab(tab)
            }
        })

        // When the first visible row changes, the tab indicator moves to the matching tab; prev
        // means a scroll that stays within row 2 makes no call, and crossing into row 3 makes one.
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var prev = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val pos = layoutManager.findFirstVisibleItemPosition()
                if (prev != layoutManager.findFirstVisibleItemPosition()) {
                    prev = pos
                    tabLayout.setScrollPosition( pos, 0f, true);
                }
            }
        })

        // Sends a single ACTION_DOWN of KEYCODE_DEL to the edit text, flagged as a soft-keyboard
        // key; no ACTION_UP follows.
        findViewById<View>(R.id.deleteContainer)!!.setOnClickListener {
            editText?.dispatchKeyEvent(
                KeyEvent(
                    0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
                )
            )
        }
        list.setOnTouchListener { v: View, event: MotionEvent ->
            popUp?.run {
                if (isShowing) {
                    dispatchTouchEvent(v, event)
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Colour-capable emoji with a saved colour are rebuilt with that colour so the grid shows the
     * last chosen tone; all other emoji are returned unchanged.
     */
    private fun getEmojiList(category: EmojiCategoryType): List<Emoji> =
        when (category) {
            EmojiCategoryType.RECENTS -> emojiStore.list()
            else -> {
                EmojiData.getByCategory(category)
                    .map {
                        var code = it.text
                        if (EmojiData.isColoredEmoji(code) && emojiStore.emojiColor.containsKey(code)) {
                            code = EmojiData.addColorToCode(code, emojiStore.emojiColor[code])
                            return@map Emoji(code)
                        }
                        return@map it
                    }
            }
        }

    /**
     * Row 0 is taken to be the recents row: it is rebuilt from the store, the other rows are kept,
     * and notifyItemChanged makes position 0 rebind after the submit.
     */
    private fun updateRecentList(emoji: Emoji) {
        emojiStore.save(emoji)
        val recentCategory = EmojiWrapper(EmojiCategoryType.RECENTS, emojiStore.list())
        val recentList = mutableListOf(recentCategory)
        recentList.addAll(adapter.currentList.drop(1))
        adapter.submitList(recentList)
        adapter.notifyItemChanged(0)
    }

    /**
     * When the category has no row, the callback runs at once. Otherwise the entry equal to the
     * picked emoji's base form is swapped for the picked variant; if no entry matches, entry 0 is
     * swapped.
     */
    private fun updateVariant(emoji: Emoji,category: EmojiCategoryType, onUpdated: () -> Unit){
        val grouped = adapter.currentList.find { it.type ==category } ?: return onUpdated()
        grouped.run {
            val baseEmoji= EmojiData.getBaseEmoji(emoji.text)
            // Copied into an array so the list held by the current wrapper is not changed; the row
            // is replaced by a new wrapper, matched by identity.
            val emojis = list.toTypedArray()
            val index = emojis.indexOfFirst { it.text==baseEmoji }.takeIf { it >= 0 } ?: 0
            emojis[index] = emojis[index].copy(text =  emoji.text)
            adapter.submitList(adapter.currentList.map { if (it === this) EmojiWrapper(type, emojis.toList()) else it }) { onUpdated() }
        }
    }

}

/**
 * Each cell is the emoji size plus 8dp, using the system density. For example, a width of 1080 px,
 * an emoji size of 40 px and a density of 3 give 1080 / (40 + 24) = 16 columns, with the remainder
 * dropped.
 */
internal fun getGridCount(resources: Resources): Int {
    val display = resources.displayMetrics
    return display.widthPixels / (resources.getDimension(R.dimen.slr_emoji_size)
        .toInt() + (8 * Resources.getSystem().displayMetrics.density).toInt())
}
