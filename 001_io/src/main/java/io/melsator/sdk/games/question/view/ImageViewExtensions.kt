/*
 * View helpers for the game screens: choosing a drawable or a loaded image from one string,
 * rounding corners, resolving theme colours, replacing a colour's alpha and testing notification
 * lists for predictions.
 */
package io.melsator.sdk.games.question.view

import android.content.Context
import android.util.TypedValue
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import coil.load
import com.google.android.material.imageview.ShapeableImageView
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.imageLoader
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType

/**
 * Shows the image the value names: a drawable of the app when it is the name of one, otherwise the
 * image loaded from the value as an address.
 */
fun ImageView.loadOrResources(value: String?) {
    // getIdentifier answers 0 for an unknown name, and null or blank values skip the lookup, so
    // both cases fall through to loading the value with the app's Coil image loader.
    val resId = value?.takeIf { it.isNotBlank() }
        ?.let { resources.getIdentifier(it, "drawable", context.packageName) } ?: 0
    if (resId != 0) {
        setImageResource(resId)
    } else {
        load(value, context.imageLoader())
    }
}

/** Rounds the image's corners by 8 dp. */
fun ShapeableImageView.setRoundedCorners() {
    shapeAppearanceModel = shapeAppearanceModel.toBuilder()
        .setAllCornerSizes(8f.dp.toFloat())
        .build()
}

/** The colour the theme gives the attribute, or the default colour when it gives none. */
fun Context.colorByAttribute(@AttrRes attr: Int, @ColorRes defaultColor: Int): Int {
    val outValue = TypedValue()
    // With resolveRefs true, a colour given by reference arrives as resourceId and is read through
    // ContextCompat; an inline colour has resourceId 0 and its ARGB value sits in data.
    if (!theme.resolveAttribute(attr, outValue, true)) return ContextCompat.getColor(this, defaultColor)
    return if (outValue.resourceId != 0) {
        ContextCompat.getColor(this, outValue.resourceId)
    } else {
        outValue.data
    }
}

/**
 * Compiled, the extension and this function take the same JVM parameters, so the distinct JvmName
 * keeps them from clashing; applyAlphaTo exists for the same reason.
 */
@JvmName("colorByAttributeIn")
fun colorByAttribute(context: Context, @AttrRes attr: Int, @ColorRes defaultColor: Int): Int =
    context.colorByAttribute(attr, defaultColor)

/** The colour with its alpha replaced (0 to 255). */
fun Int.applyAlpha(alpha: Int): Int = ColorUtils.setAlphaComponent(this, alpha)

/**
 * Example: alpha 128 on opaque red 0xFFFF0000 gives 0x80FF0000.
 */
@JvmName("applyAlphaTo")
fun applyAlpha(color: Int, alpha: Int): Int = color.applyAlpha(alpha)

/** True when the only notification shown is a prediction. */
fun Collection<Notification>.hasSinglePredictionNotification(): Boolean =
    size == 1 && first().type == NotificationType.Prediction

/** True when a prediction is among the notifications. */
fun Collection<Notification>.containsPredictionNotification(): Boolean =
    any { it.type == NotificationType.Prediction }
