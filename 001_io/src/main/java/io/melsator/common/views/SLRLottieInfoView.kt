/*
 * A ConstraintLayout that shows a title, a message and an animated icon. Like SLRInfoView, it
 * reads its XML attributes once in init, but it also takes text styles for both texts and a color
 * for the icon's layers. Each attribute that is absent is skipped, so the inflated layout's
 * defaults remain. After construction, only the title and message can be changed, and only by
 * resource id.
 */
package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.changeLayersColor
import io.melsator.common.extensions.setTextStyle
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrLottieInfoViewBinding

class SLRLottieInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Must be initialized before init runs, since every attribute step writes into these views.
     */
    private val binding = SlrLottieInfoViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SLRLottieInfoView, 0, 0).apply {
            // takeIf turns the 0 that marks an absent attribute into null, so the setter runs only
            // for a real string id.
            getResourceId(R.styleable.SLRLottieInfoView_slrLottieInfoTitle, 0).takeIf { it != 0 }
                ?.also { setTitle(it) }
            getResourceId(R.styleable.SLRLottieInfoView_slrLottieInfoMessage, 0).takeIf { it != 0 }
                ?.also { setMessage(it) }
            // The icon is read as a string rather than a resource id and passed to setAnimation;
            // when it is null, no animation is set.
            getString(R.styleable.SLRLottieInfoView_slrLottieInfoIcon)?.also {
                binding.infoIcon.setAnimation(it)
            }
            // Both style calls receive the target view and the index of its style attribute, so
            // each text view gets its own style.
            setTextStyle(
                binding.infoMessage,
                R.styleable.SLRLottieInfoView_slrLottieInfoMessageStyle
            )
            setTextStyle(
                binding.infoTitle,
                R.styleable.SLRLottieInfoView_slrLottieInfoTitleStyle
            )
            // Runs after the animation is assigned above, so the color applies to the animation
            // chosen in XML; a 0 id leaves the colors unchanged.
            getResourceId(R.styleable.SLRLottieInfoView_slrLottieInfoIconColor, 0)
                .takeIf { it != 0 }?.also { binding.infoIcon.changeLayersColor(it) }
            // Recycled only after every attribute has been read, because the TypedArray cannot be
            // used afterwards.
            recycle()
        }
    }

    fun setTitle(@StringRes resId: Int) {
        binding.infoTitle.setText(resId)
    }

    fun setMessage(@StringRes resId: Int) {
        binding.infoMessage.setText(resId)
    }
}
