/*
 * Extension functions on ImageView that show a user's or contact's avatar, using Coil to load
 * remote images and an acronym drawable built from the name when there is no image or loading
 * fails. loadUserAvatar crops the loaded image to a circle, and loadContactAvatar passes a
 * contact's photo and chat name to it. loadContactAvatarWithStatus also masks the photo by online
 * state and draws a colored indicator, either inside the acronym drawable or as tinted layers of a
 * layer-list drawable. Loaded images are set through enqueued requests, while the no-photo cases
 * set the drawable inside a dispose block.
 */
package io.melsator.sdk.profile

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.imageLoader
import io.melsator.common.views.SLRAcronymDrawable
import io.melsator.sdk.R
import io.melsator.sdk.model.tinodecontact.TinodeContact
import jp.wasabeef.transformers.coil.MaskTransformation

/**
 * Loads the user's avatar cropped to a circle. When the avatar is blank, or fails to load,
 * an acronym drawable built from [username] is shown instead.
 * [builderBlock] is applied after [ImageRequest.Builder.target] has been set to this view.
 */
fun ImageView.loadUserAvatar(
        avatar: String?,
        username: String?,
        placeholder: Drawable? = null,
        backgroundColor: Int? = null,
        fontSizeFactor: Float = 3.0f,
        builderBlock: ((ImageRequest.Builder) -> Unit)? = null,
) {
    if (avatar.isNullOrBlank()) {
        dispose {
            val acronymDrawable = SLRAcronymDrawable(
                    username.orEmpty(),
                    context,
                    sizeFactor = fontSizeFactor,
                    backgroundColor = backgroundColor,
            )
            setImageDrawable(acronymDrawable)
        }
    } else {
        // The error drawable is built here, before the request runs, so it is ready if loading
        // fails. builderBlock runs before placeholder, error and transformations are set, so those
        // three replace any values the block gave them.
        imageLoader(context).enqueue(ImageRequest.Builder(context)
                .data(avatar)
                .target(this)
                .apply { builderBlock?.invoke(this) }
                .placeholder(placeholder)
                .error(SLRAcronymDrawable(
                        username.orEmpty(),
                        context,
                        sizeFactor = fontSizeFactor,
                        backgroundColor = backgroundColor,
                ))
                .transformations(CircleCropTransformation())
                .build())
    }
}

internal fun ImageView.loadContactAvatar(user: TinodeContact) {
    // This uses no placeholder or background color, the default font size factor of 3.0 and no
    // builder block.
    loadUserAvatar(user.photoData, user.chatName, null, null)
}

/**
 * Loads the contact's photo with an online/offline indicator on top of it.
 * Without a photo, or when loading fails, an acronym drawable with the indicator is shown.
 */
fun ImageView.loadContactAvatarWithStatus(
        userName: String?,
        userPhoto: String?,
        isOnline: Boolean,
        indicatorRadius: Float = 5f,
        indicatorTop: Float = 30f,
        indicatorStrokeWidth: Float? = null,
        indicatorStrokeColor: Int? = null,
        builderBlock: ((ImageRequest.Builder) -> Unit)? = null
) {
    // mutate() lets this copy be changed without altering other drawables loaded from the same
    // resource.
    val onlineIndicatorBackgroundDrawable =
            ContextCompat.getDrawable(context, R.drawable.slr_bg_contact_shape_online)
                    ?.mutate()

    val onlineIndicatorColor = ContextCompat.getColor(
            context,
            R.color.slr_green
    )

    val offlineIndicatorColor = ContextCompat.getColor(
            context,
            R.color.slr_gray700
    )

    // The parameter is passed to getColor, so it must be a color resource id and not a color
    // value; the default is the black resource.
    val strokeColor = indicatorStrokeColor ?: R.color.slr_black
    val strokeColorId = ContextCompat.getColor(context, strokeColor)

    // This drawable serves both the blank-photo case and the onError callback.
    val noImageDrawable = SLRAcronymDrawable(
            name = userName.orEmpty(),
            context = context,
            indicatorRadius = indicatorRadius,
            indicatorTop = indicatorTop,
            indicatorStrokeWidth = indicatorStrokeWidth,
            online = isOnline,
            onlineBackgroundShape = onlineIndicatorBackgroundDrawable,
            onlineIndicatorColor = onlineIndicatorColor,
            offlineIndicatorColor = offlineIndicatorColor,
            indicatorStrokeColor = strokeColorId,
    )

    if (userPhoto.isNullOrBlank()) {
        dispose {
            setImageDrawable(noImageDrawable)
        }
    } else {
        // For example, isOnline = true picks the online contact shape as the mask.
        val maskResId = when {
            isOnline -> R.drawable.slr_bg_contact_shape_online
            else -> R.drawable.slr_bg_contact_shape_offline
        }
        // The later target(onError, onSuccess) call replaces target(this), so the view only gets a
        // drawable through the two callbacks.
        imageLoader(context).enqueue(ImageRequest.Builder(context)
                .data(userPhoto)
                .target(this)
                .apply { builderBlock?.invoke(this) }
                .transformations(CircleCropTransformation(), MaskTransformation(context, maskResId))
                .target(
                        onError = {
                            post {
                                // post queues the change on the view's message queue instead of
                                // setting the drawable inside the callback.
                                setImageDrawable(noImageDrawable)
                            }
                        },
                        onSuccess = {
                            val onlineImageDrawable = ContextCompat.getDrawable(context, R.drawable.slr_contact_online_image_layer) as LayerDrawable
                            onlineImageDrawable.setDrawableByLayerId(R.id.layerAvatar, it)

                            val indicatorColor = if (isOnline) onlineIndicatorColor else offlineIndicatorColor

                            onlineImageDrawable.findDrawableByLayerId(R.id.layerOnlineIndicatorStroke)
                                    .setColorFilter(PorterDuffColorFilter(strokeColorId, PorterDuff.Mode.SRC_ATOP))
                            onlineImageDrawable.findDrawableByLayerId(R.id.layerOnlineIndicator)
                                    .setColorFilter(PorterDuffColorFilter(indicatorColor, PorterDuff.Mode.SRC_ATOP))
                            post {
                                // Before this, the loaded image went into the avatar layer, and
                                // SRC_ATOP filters tinted the stroke and indicator layers while
                                // keeping their shapes.
                                setImageDrawable(onlineImageDrawable)
                            }
                        }
                )
                .build())
    }
}
