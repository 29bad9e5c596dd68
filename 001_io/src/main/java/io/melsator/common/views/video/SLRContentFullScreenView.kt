/*
 * A fullscreen content layout that exposes an image, a title, a small icon and a video view from
 * one inflated binding. Each property setter updates its child view as soon as it is assigned. A
 * null or empty image or title hides that view.
 */
package io.melsator.common.views.video

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.databinding.SlrContentFullscreenViewBinding
import io.melsator.sdk.games.question.view.loadOrResources

class SLRContentFullScreenView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent places the inflated views inside this layout.
     */
    private val binding: SlrContentFullscreenViewBinding = SlrContentFullscreenViewBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    var image: String? = null
        set(value) {
            field = value
            if (value.isNullOrEmpty()) {
                binding.slImage.gone()
            } else {
                binding.slImage.apply {
                    visible()
                    loadOrResources(value)
                }
            }
        }
    /**
     * The lazy delegate only defers reading the binding, so every read returns the same view.
     */
    val videoView: SLRVideoView by lazy { binding.slVideo }

    var title: String? = null
        set(value) {
            field = value
            binding.slTitle.text = field
            binding.slTitle.visibleIf(!value.isNullOrEmpty())
        }

    var icon: String? = null
        set(value) {
            field = value
            // A null or empty icon leaves the previous picture and visibility unchanged.
            if (!value.isNullOrEmpty()) {
                binding.slSmallIcon.loadOrResources(value)
            }
        }

    fun flipDetailsVisibility() {
        // Each view flips on its own current state, so an icon and title that start in different
        // states stay out of step.
        binding.slSmallIcon.visibleIf(binding.slSmallIcon.visibility != VISIBLE)
        binding.slTitle.visibleIf(binding.slTitle.visibility != VISIBLE)
    }

}
