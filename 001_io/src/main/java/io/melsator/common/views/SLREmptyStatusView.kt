/*
 * Shows an empty-state panel with an image, title, message, primary button, sync button and
 * share-invite button. It is set up first from XML attributes in the init block and can be changed
 * later through the setters. The primary button and the sync button share one slot: a non-empty
 * primary text shows the primary button, hides the sync button and sets
 * emptyStatusViewButtonEnabled. The sync visibility and click setters read that flag, so the
 * button text must be set before they are called, or they act on the sync button.
 */
package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.textAppearance
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrViewEmptyBinding

class SLREmptyStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent, so the layout's children are added to this
     * ConstraintLayout before the init block below runs.
     */
    val binding = SlrViewEmptyBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Becomes true whenever primary button text is applied, and nothing in this class sets it
     * back. After setButtonText(null) hides the primary button, sync calls still go to that
     * button.
     */
    private var emptyStatusViewButtonEnabled = false

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.SLREmptyStatusView,
            0, 0
        )
        // A resource id of 0 means the attribute is absent, so the image keeps whatever the layout
        // defines.
        val emptyImageResourceId = typedArray.getResourceId(R.styleable.SLREmptyStatusView_slrEmptyStatusImage, 0)
        if (emptyImageResourceId
            != 0
        ) {
            setImageResource(emptyImageResourceId)
        }
        // A missing title or message attribute gives null, which clears any text the layout set.
        setTitle(
            typedArray.getString(
                R.styleable
                    .SLREmptyStatusView_slrEmptyStatusTitle
            )
        )
        setMessage(
            typedArray.getString(
                R.styleable
                    .SLREmptyStatusView_slrEmptyStatusMessage
            )
        )
        // Goes to the private CharSequence overload. A missing or empty attribute hides the
        // primary button and leaves both the sync button and the flag untouched.
        setButtonText(
            typedArray.getString(
                R.styleable
                    .SLREmptyStatusView_slrEmptyStatusButtonText
            )
        )
        // A missing or empty text hides the share-invite button. Either setter or
        // setOnInviteButtonClickListener makes it visible again.
        setShareInviteLinkButtonText(
            typedArray.getString(
                R.styleable
                    .SLREmptyStatusView_slrShareInviteLinkButtonText
            )
        )
        // Text appearances are applied after the texts. An id of 0 leaves the layout's styling in
        // place.
        val emptyHeaderAppearance = typedArray.getResourceId(
            R.styleable
                .SLREmptyStatusView_slrEmptyStatusHeaderTextAppearance,
            0
        )
        if (emptyHeaderAppearance != 0) {
            binding.emptyStatusViewTitle.textAppearance(emptyHeaderAppearance)
        }
        val emptyMessageAppearanceId = typedArray.getResourceId(
            R.styleable
                .SLREmptyStatusView_slrEmptyStatusMessageTextAppearance,
            0
        )
        if (emptyMessageAppearanceId != 0) {
            binding.emptyStatusViewMessage.textAppearance(emptyMessageAppearanceId)
        }
        // No attribute may be read from the TypedArray after it is recycled.
        typedArray.recycle()
    }

    fun setImageResource(@DrawableRes image: Int) {
        binding.emptyStatusViewImage.setImageResource(image)
    }

    fun setTitle(@StringRes text: Int) {
        binding.emptyStatusViewTitle.setText(text)
    }

    fun setTitle(text: CharSequence?) {
        binding.emptyStatusViewTitle.text = text
    }

    fun setMessage(@StringRes text: Int) {
        binding.emptyStatusViewMessage.setText(text)
    }

    fun setMessage(text: CharSequence?) {
        binding.emptyStatusViewMessage.text = text
    }

    /**
     * Unlike the CharSequence overload, this shows the button even when the string resource is
     * empty.
     */
    fun setShareInviteLinkButtonText(@StringRes text: Int) {
        binding.slShareInviteLink.setText(text)
        binding.slShareInviteLink.visible()
    }

    fun setShareInviteLinkButtonText(text: CharSequence?) {
        if (text.isNullOrEmpty()) {
            binding.slShareInviteLink.gone()
        } else {
            binding.slShareInviteLink.text = text
            binding.slShareInviteLink.visible()
        }
    }

    /**
     * Showing the primary button also hides the sync button and sets the flag, so this method
     * never leaves both visible. For example, the text "Retry" shows the primary button and hides
     * the sync button.
     */
    private fun setButtonText(text: CharSequence?) {
        if (text.isNullOrEmpty()) {
            binding.emptyStatusViewButton.gone()
        } else {
            binding.emptyStatusViewButton.text = text
            binding.emptyStatusViewButton.visible()
            binding.slSyncContacts.gone()
            emptyStatusViewButtonEnabled = true
        }
    }

    /**
     * Null hides the primary button but keeps the flag as it was. A non-null id behaves like the
     * CharSequence overload, without the emptiness check.
     */
    fun setButtonText(@StringRes text: Int?) {
        if (text != null) {
            binding.emptyStatusViewButton.setText(text)
            binding.emptyStatusViewButton.visible()
            binding.slSyncContacts.gone()
            emptyStatusViewButtonEnabled = true
        } else {
            binding.emptyStatusViewButton.gone()
        }
    }

    /**
     * Acts on the sync button until primary button text has been set, and on the primary button
     * after that.
     */
    fun setSyncButtonVisibility(visible: Boolean) {
        if (!emptyStatusViewButtonEnabled) {
            binding.slSyncContacts.visibleIf(visible)
        } else {
            binding.emptyStatusViewButton.visibleIf(visible)
        }
    }

    /**
     * Binds to whichever button the flag selects at call time. If the text is set later, the
     * listener stays on the sync button, which is then hidden.
     */
    fun setOnSyncButtonClickListener(listener: (View) -> Unit) {
        if (!emptyStatusViewButtonEnabled) {
            binding.slSyncContacts.setOnClickListener { listener(it) }
        } else {
            binding.emptyStatusViewButton.setOnClickListener { listener(it) }
        }
    }

    /**
     * Also makes the share-invite button visible, even if an empty text attribute had set it to
     * gone.
     */
    fun setOnInviteButtonClickListener(listener: (View) -> Unit) {
        binding.slShareInviteLink.visible()
        binding.slShareInviteLink.setOnClickListener { listener(it) }
    }
}
