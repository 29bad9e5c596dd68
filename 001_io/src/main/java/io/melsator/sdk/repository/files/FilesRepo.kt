/*
 * Declares suspend operations for uploading an image, downloading videos by URL, looking up
 * downloaded videos and clearing old cached files.
 */
package io.melsator.sdk.repository.files

import android.graphics.Bitmap

internal interface FilesRepo {

    suspend fun uploadImage(image: Bitmap, name: String): Result<String>
    suspend fun downloadVideos(urls: Set<String>)
    suspend fun getDownloadedVideo(url: String): String?
    suspend fun clearCacheForOldFiles()

}
