/*
 * Inflates a vertical layout holding a media container with video and image views, a title, a
 * description and a button. Each inflated child is exposed as a lazy public property, so callers
 * can fill these views with factoid content without touching the binding.
 */
package io.melsator.sdk.games.factoid.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.imageview.ShapeableImageView
import io.melsator.common.extensions.dp
import io.melsator.common.views.AspectRatioRoundedFrameLayout
import io.melsator.common.views.video.SLRVideoView
import io.melsator.sdk.databinding.SlrFactoidDetailsViewBinding

class FactoidDetailsView(context: Context, attrs: AttributeSet?, defStyle: Int) : LinearLayoutCompat(context, attrs, defStyle) {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    /**
     * The two-argument inflate places the layout's views directly under this LinearLayoutCompat.
     */
    private val binding = SlrFactoidDetailsViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * These lazy properties return the same view objects the binding already holds and keep no
     * state of their own.
     */
    val slMediaContainer: AspectRatioRoundedFrameLayout by lazy {
        binding.slMediaContainer
    }

    val slVideoView: SLRVideoView by lazy {
        binding.slVideoView
    }

    val slImageView: ShapeableImageView by lazy {
        binding.slImageView
    }

    val slTitleTV: AppCompatTextView by lazy {
        binding.slTitleTV
    }

    val slDescriptionTV: AppCompatTextView by lazy {
        binding.slDescriptionTV
    }

    val slButton: AppCompatButton by lazy {
        binding.slButton
    }

    init {
        orientation = VERTICAL

        // The 16:9 ratio and the 2 dp corner radius, converted to pixels through dp, are set only
        // once, at construction.
        binding.slMediaContainer.aspectRatio = 16.0 / 9.0
        binding.slMediaContainer.cornerRadius = 2f.dp.toFloat()
        binding.slVideoView.centerCropThumbnail()
    }
}
