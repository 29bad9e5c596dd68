/*
 * Fills the profile header, both name fields and the avatar from a user. A null user leaves every
 * view as it was. With no avatar the image view is reset to the camera icon; otherwise Coil loads
 * the avatar circle-cropped into it.
 */
package io.melsator.auth.ui.content

import android.widget.ImageView

import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.imageLoader
import io.melsator.sdk.MelsaTorDemo

internal fun AuthProfileEditFragment.bindUser(user: MelsaTorDemo.User?) {
    user?.let {
        binding.profileName.text = user.name
        setName(user.id, user.name)
        setPublicName(user.id, user.publicName)
        val view = binding.profileAvatar
        // An empty avatar string is handled the same as null, so it also shows the camera icon.
        if (user.avatar.isNullOrEmpty()) {
            view.dispose(AuthPhotoCameraIcon)
        } else {
            view.scaleType = ImageView.ScaleType.FIT_CENTER
            view.context.imageLoader().enqueue(
                ImageRequest.Builder(view.context)
                    .data(user.avatar)
                    .target(view)
                    .transformations(CircleCropTransformation())
                    .build()
            )
        }
    }
}
