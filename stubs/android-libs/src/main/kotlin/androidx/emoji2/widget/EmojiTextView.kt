// Stand-in for androidx.emoji2.widget.EmojiTextView (androidx.emoji2:emoji2-views, not served): a TextView that
// hands its text to the served emoji2-views-helper, which lets EmojiCompat draw emoji once it is loaded.
package androidx.emoji2.widget

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.widget.TextView
import androidx.emoji2.viewsintegration.EmojiTextViewHelper

/**
 * Unlike the emoji2-views EmojiTextView, setCustomSelectionActionModeCallback is not overridden
 * here, so a selection callback reaches TextView without TextViewCompat's wrapping.
 */
open class EmojiTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : TextView(context, attrs, defStyleAttr) {

    // TextView's constructor calls setFilters before this class's fields are set, hence created on first use.
    private lateinit var helper: EmojiTextViewHelper

    init {
        emojiHelper().updateTransformationMethod()
    }

    private fun emojiHelper(): EmojiTextViewHelper {
        if (!::helper.isInitialized) helper = EmojiTextViewHelper(this)
        return helper
    }

    override fun setFilters(filters: Array<out InputFilter>) {
        super.setFilters(emojiHelper().getFilters(filters))
    }

    override fun setAllCaps(allCaps: Boolean) {
        super.setAllCaps(allCaps)
        emojiHelper().setAllCaps(allCaps)
    }
}
