/*
 * Starts the camera or the gallery from a fragment and turns the result into a MediaFile. The host
 * must forward its activity results to handleActivityResult on the same picker, because the camera
 * path relies on the file this instance created. The outcome reaches the Callbacks as picked,
 * canceled or error.
 */
package io.melsator.auth.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

/**
 * Takes a photo with the camera or picks one from the gallery, and hands the result back as local
 * files through [Callbacks].
 */
class ImagePicker private constructor(private val context: Context) {

    interface Callbacks {
        fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource)

        fun onImagePickerError(error: Throwable, source: MediaSource)

        fun onCanceled(source: MediaSource)
    }

    class Builder(private val context: Context) {
        /**
         * The application context is kept, so the picker holds no activity.
         */
        fun build(): ImagePicker = ImagePicker(context.applicationContext)
    }

    /** The file the running camera request writes to. */
    private var cameraFile: File? = null

    fun openCameraForImage(fragment: Fragment) {
        val file = Files.createImageFile(context)
        // Kept for handleActivityResult, which takes the shot from this file rather than from the
        // result intent.
        cameraFile = file
        // getUriForFile throws unless a FileProvider with this authority is declared and covers
        // the cache folder.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.melsator.fileprovider", file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(intent, REQ_TAKE_PICTURE)
    }

    fun openGallery(fragment: Fragment) {
        val intent = Intent(Intent.ACTION_PICK).setType("image/*")
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(intent, REQ_PICK_PICTURE_FROM_GALLERY)
    }

    /** Results of requests other than this picker's are left alone. */
    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        activity: Activity,
        callbacks: Callbacks
    ) {
        // Unknown request codes return with no callback, so every result can be forwarded here.
        val source = when (requestCode) {
            REQ_TAKE_PICTURE -> MediaSource.CAMERA_IMAGE
            REQ_PICK_PICTURE_FROM_GALLERY -> MediaSource.GALLERY
            else -> return
        }
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source)
            return
        }
        try {
            // No pending camera file, or a missing or unreadable data uri from the gallery, yields
            // null and is reported as an error.
            val picked = when (source) {
                MediaSource.CAMERA_IMAGE -> cameraFile?.let { MediaFile(android.net.Uri.fromFile(it), it) }
                MediaSource.GALLERY -> data?.data?.let { uri -> Files.getFileFromUri(activity, uri)?.let { MediaFile(uri, it) } }
            } ?: throw IllegalStateException("No image was returned")
            callbacks.onMediaFilesPicked(arrayOf(picked), source)
        } catch (e: Throwable) {
            callbacks.onImagePickerError(e, source)
        }
    }

    private companion object {
        const val REQ_TAKE_PICTURE = 34961
        const val REQ_PICK_PICTURE_FROM_GALLERY = 34962
    }
}
