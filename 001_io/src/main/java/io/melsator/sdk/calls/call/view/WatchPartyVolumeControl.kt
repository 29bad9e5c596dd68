package io.melsator.sdk.calls.call.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.slider.Slider
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrWatchPartyVolumeControlBinding

@SuppressLint("ClickableViewAccessibility")
class WatchPartyVolumeControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: SlrWatchPartyVolumeControlBinding =
        SlrWatchPartyVolumeControlBinding.inflate(LayoutInflater.from(context), this)

    /**
     * When true, shows the edit container with the volume sliders; when false, shows the info container.
     * Setting the value it already has changes nothing.
     */
    var isEditModeEnabled: Boolean = false
        set(value) {
            // Skipping equal values keeps repeated assignments from touching container visibility.
            if (field != value) {
                field = value
                updateMode(value)
            }
        }

    /**
     * Invoked with true once the control is shown and with false once it is hidden
     */
    var onStateChanged: ((Boolean) -> Unit)? = null

    /**
     * Invoked when the user moves the stream volume slider
     */
    var streamCallBack: ((Float) -> Unit)? = null

    /**
     * Invoked when the user moves the watch party volume slider
     */
    var watchPartyCallBack: ((Float) -> Unit)? = null

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.slr_black_50))
        // A tap on the dimmed backdrop outside the content closes the control.
        setOnClickListener { hide() }

        // Thickens the slider track while it is being dragged
        val onSlideTouchListener = object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
                slider.trackHeight = 10f.dp
            }

            override fun onStopTrackingTouch(slider: Slider) {
                slider.trackHeight = 6f.dp
            }

        }

        binding.slCloseBtn.setOnClickListener { hide() }
        binding.slInfoCloseBtn.setOnClickListener { hide() }

        binding.slWatchPartyStreamVolumeSlider.addOnSliderTouchListener(onSlideTouchListener)
        binding.slWatchPartyStreamVolumeSlider.addOnChangeListener { _, value, fromUser ->
            if (!fromUser) return@addOnChangeListener
            streamCallBack?.invoke(value)
            binding.slWatchPartyStreamVolumeImage.setImageResource(getVolumeIcon(value))
        }

        binding.slWatchPartyVolumeSlider.addOnSliderTouchListener(onSlideTouchListener)
        binding.slWatchPartyVolumeSlider.addOnChangeListener { _, value, fromUser ->
            if (!fromUser) return@addOnChangeListener
            watchPartyCallBack?.invoke(value)
            binding.slWatchPartyVolumeImage.setImageResource(getVolumeIcon(value))
        }

    }

    private fun updateMode(isEditEnabled: Boolean) {
        binding.editModeContainer.visibleIf(isEditEnabled)
        binding.infoModeContainer.visibleIf(!isEditEnabled)
    }

    private fun getVolumeIcon(current: Float): Int {
        // Ranges overlap at 0.2 and 0.8, and the first matching branch wins, so 0.2 gives the min
        // icon and 0.8 gives the half icon; anything above 0.8 falls to max.
        return when {
            // Only an exact zero gives the mute icon, so a slider value of 0.01 already shows the
            // min icon.
            current == 0f -> R.drawable.slr_ic_volume_mute
            current in 0f..0.2f -> R.drawable.slr_ic_volume_min
            current in 0.2f..0.8f -> R.drawable.slr_ic_volume_half
            else -> R.drawable.slr_ic_volume_max
        }
    }

    /**
     * Sets the value of the stream volume slider and updates its icon
     */
    fun setStreamVolume(value: Float) {
        binding.slWatchPartyStreamVolumeSlider.value = value
        binding.slWatchPartyStreamVolumeImage.setImageResource(getVolumeIcon(value))
    }

    /**
     * Sets the value of the watch party volume slider and updates its icon
     */
    fun setWatchPartyVolume(value: Float) {
        binding.slWatchPartyVolumeSlider.value = value
        binding.slWatchPartyVolumeImage.setImageResource(getVolumeIcon(value))
    }

    fun show() {
        // Skips a show while already fully shown; if a hide is still fading, alpha is below 1 and
        // the fade is restarted towards 1.
        if (alpha == 1f && visibility == VISIBLE) return

        // Starts from transparent so the view fades in instead of appearing at full opacity.
        alpha = 0f
        visible()

        animate()
            .setDuration(100)
            .alpha(1f)
            .withEndAction { onStateChanged?.invoke(true) }
            .start()
    }

    fun hide() {
        // Skips a hide only when already faded out and not visible, so a hide during a fade-in
        // still runs.
        if (alpha == 0f && visibility != VISIBLE) return

        animate()
            .setDuration(100)
            .alpha(0f)
            .withEndAction {
                // The listener is told before the view becomes gone, so at that moment the control
                // is still laid out with alpha 0.
                onStateChanged?.invoke(false)
                gone()
            }
            .start()
    }

}
