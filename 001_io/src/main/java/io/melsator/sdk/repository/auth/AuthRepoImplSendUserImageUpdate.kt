/*
 * Changes the signed-in user's avatar on the server, then copies the change into the session user
 * and the Tinode contact. To set an avatar, the bitmap is first uploaded through filesRepo and the
 * returned URL is sent. To remove one, the current avatar is sent for deletion. The updated user
 * is returned.
 */
package io.melsator.sdk.repository.auth

import android.graphics.Bitmap
import com.melsator.users.UpdateAvatarRequest
import com.melsator.users.UsersGrpc
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.auth.User

/**
 * A null image removes the avatar and a non-null one uploads and sets it; both paths rethrow any
 * failure as a RuntimeException that keeps only the message.
 */
internal suspend fun AuthRepoImpl.sendUserImageUpdate(image: Bitmap?): User {
    return runCatching {
        if (image != null) {
            val upload = filesRepo.uploadImage(image, "avatar")
            // A failed upload stops here before any avatar RPC is sent, carrying the upload's
            // message or a fixed one.
            val url = upload.getOrNull()
                ?: throw RuntimeException(upload.exceptionOrNull()?.message ?: "Can not upload image.")

            val request = UpdateAvatarRequest.newBuilder()
                .setSetAvatar(url)
                .build()

            // The server call comes before the local session copy, so a failed RPC leaves
            // session.user unchanged.
            grpcService.managedChannel.unaryRpc(UsersGrpc.getUpdateAvatarMethod(), request)

            // If there is no session user, the avatar is already changed on the server but this
            // still throws.
            val user = session.user?.copy(avatar = url)
                ?: throw RuntimeException("User is not authorized.")

            session.user = user
            // Runs after session.user is replaced, so the contact sync sees the new avatar.
            syncTinodeContact()
            user
        } else {
            // The delete request names the current avatar from session.user, read before it is
            // cleared.
            val request = UpdateAvatarRequest.newBuilder()
                .setDelAvatar(session.user?.avatar)
                .build()

            grpcService.managedChannel.unaryRpc(UsersGrpc.getUpdateAvatarMethod(), request)

            val user = session.user?.copy(avatar = null)
                ?: throw RuntimeException("User is not authorized.")

            session.user = user
            syncTinodeContact()
            user
        }
    }.onFailure {
        SLRLog.e("ResultExtensions", it.message, it)
    }.getOrElse {
        // Example: an upload failing with the message timeout surfaces as a RuntimeException with
        // the message timeout; a failure with no message gets the fixed text.
        throw RuntimeException(it.message ?: "Can not update user image.")
    }
}
