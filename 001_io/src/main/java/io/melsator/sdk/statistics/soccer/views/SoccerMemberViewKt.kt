/*
 * Queues a Coil request that loads url into this ImageView, cropped to a size-by-size square
 * anchored at the top edge, and returns that request's Disposable.
 */
@file:JvmName("SoccerMemberViewKt")

package io.melsator.sdk.statistics.soccer.views

import android.widget.ImageView
import coil.request.Disposable
import coil.request.ImageRequest
import io.melsator.common.extensions.imageLoader
import jp.wasabeef.transformers.coil.CropTransformation
import jp.wasabeef.transformers.types.GravityVertical

internal fun ImageView.loadSoccerAvatar(url: String, size: Int): Disposable =
    context.imageLoader().enqueue(
        ImageRequest.Builder(context).data(url).target(this)
            .transformations(CropTransformation(size, size, gravityVertical = GravityVertical.TOP))
            .build()
    )
