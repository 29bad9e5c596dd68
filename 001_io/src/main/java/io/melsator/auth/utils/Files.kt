/*
 * Creates uniquely named jpg files in a folder under the app's cache and copies content-resolver
 * data into them.
 */
package io.melsator.auth.utils

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Local copies of picked images, in the app's cache.
 */
object Files {

    private const val FOLDER = "ImagePicker"

    /** A new empty file for a camera shot or a picked image. */
    fun createImageFile(context: Context): File {
        val dir = File(context.cacheDir, FOLDER).apply { mkdirs() }
        return File.createTempFile("image_", ".jpg", dir)
    }

    /** Copies the content at [uri] into a new cache file; null when it can't be read. */
    fun getFileFromUri(context: Context, uri: Uri): File? = runCatching {
        val file = createImageFile(context)
        // A null stream fails the !!, and that failure, like any read or write error, makes the
        // result null through runCatching.
        context.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        }
        file
    }.getOrNull()
}
