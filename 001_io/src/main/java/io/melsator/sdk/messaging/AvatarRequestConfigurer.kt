/*
 * Configures a Coil image request builder for a contact avatar by fixing the decode size and
 * attaching a listener whose only active callback is onError. On failure, a new acronym drawable
 * goes to setAvatarBlock, which the caller supplies, so the caller decides how the fallback is
 * shown.
 */
package io.melsator.sdk.messaging

import android.graphics.drawable.Drawable
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.android.material.imageview.ShapeableImageView
import io.melsator.common.views.SLRAcronymDrawable
import io.melsator.sdk.model.tinodecontact.TinodeContact

/**
 * Sets the request size and, if loading fails, shows an acronym drawable
 * built from the contact's chat name.
 */
private class AvatarRequestConfigurer(
    private val size: Int,
    private val setAvatarBlock: (Drawable) -> Unit,
    private val contact: TinodeContact,
    private val view: ShapeableImageView,
) : Function1<ImageRequest.Builder, Unit> {
    override fun invoke(builder: ImageRequest.Builder) {
        builder.size(size)
        builder.listener(object : ImageRequest.Listener {
            // Start, success and cancel do nothing, so a cancelled request gets no fallback.
            override fun onStart(request: ImageRequest) {}

            override fun onSuccess(request: ImageRequest, result: SuccessResult) {}

            override fun onCancel(request: ImageRequest) {}

            override fun onError(request: ImageRequest, result: ErrorResult) {
                // A null chatName reaches the drawable as an empty string.
                setAvatarBlock(
                    SLRAcronymDrawable(contact.chatName ?: "", view.context)
                )
            }
        })
    }
}
