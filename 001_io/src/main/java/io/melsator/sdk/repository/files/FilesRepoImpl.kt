/*
 * Uploads a bitmap through a two-step flow and keeps a disk cache of videos keyed by URL. For an
 * upload, the bitmap is written to a temporary PNG, its metadata goes over gRPC to get an upload
 * location, the file is sent there through the file service, and the location is returned without
 * its query. The video methods share downloadRequests, which marks URLs being fetched so that
 * loadVideo skips a URL already in progress and getDownloadedVideo does not hand out a file still
 * being written. Cache files sit in a video-cache folder under the external cache directory, named
 * by the URL's md5 plus a short extension, and clearCacheForOldFiles removes files older than 30
 * days.
 */
package io.melsator.sdk.repository.files

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.melsator.files.FileMeta
import com.melsator.files.FileUpload
import com.melsator.files.FilesGrpc
import com.melsator.files.UploadRequest
import com.melsator.files.UploadResponse
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.data.retrofit.FileService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.md5
import io.melsator.common.utils.SLRLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Collections
import java.util.HashSet
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

internal class FilesRepoImpl(
    private val fileService: FileService,
    private val grpcService: GrpcService,
    private val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider,
    val context: Context
) : FilesRepo {

    /**
     * URLs that loadVideo is fetching at the moment; the set is synchronized because fetches can
     * run from several coroutines at once.
     */
    private val downloadRequests = Collections.synchronizedSet(HashSet<String>())

    private val externalCacheDirectory: File?
        get() = context.externalCacheDir

    private val internalCacheDirectory: File
        get() = context.cacheDir

    override suspend fun uploadImage(image: Bitmap, name: String): Result<String> =
        withContext(coroutineDispatcherProvider.io) {
            runCatching {
                val file = createTempImageFile(image, name, PNG_EXT)
                val uploadResponse = sendMetaData(
                    file = file,
                    type = PNG_MIME_TYPE
                )
                // first() throws if the response has no files, and runCatching turns that into a
                // failed Result.
                val fileUpload: FileUpload = uploadResponse.filesList.first()
                fileService.uploadFileToCDN(
                    url = fileUpload.location,
                    contentType = fileUpload.contentType,
                    contentLength = fileUpload.contentLength,
                    md5Hash = fileUpload.md5Hash,
                    file = file.asRequestBody((fileUpload.contentType ?: "").toMediaType())
                )
                if (file.exists()) {
                    file.delete()
                }
                Uri.parse(fileUpload.location).buildUpon().clearQuery().toString()
            }.onFailure {
                // The error is only logged here; the caller still receives the failed Result with
                // the original exception.
                SLRLog.e("ResultExtensions", it.message, it)
            }
        }

    override suspend fun clearCacheForOldFiles() {
        withContext(coroutineDispatcherProvider.io) {
            // Passing create = false stops a cleanup from creating an empty cache folder that was
            // never there.
            val directory = getVideoCacheDir(create = false)
            if (directory.isDirectory) {
                run {
                    // 30 days
                    val minFileAgeSeconds: Long = 30L * 24 * 60 * 60
                    val nowMillis = System.currentTimeMillis()
                    directory.listFiles()?.forEach { file ->
                        val fileAgeSeconds = (nowMillis - file.lastModified()) / 1000
                        if (fileAgeSeconds > minFileAgeSeconds) {
                            file.delete()
                        }
                    }
                }
            }
        }
    }

    override suspend fun downloadVideos(urls: Set<String>) {
        withContext(coroutineDispatcherProvider.io) {
            // Downloads run one after another, so each URL waits for the previous one to finish.
            urls.forEach { url ->
                loadVideo(url)
            }
        }
    }

    override suspend fun getDownloadedVideo(url: String): String? {
        return withContext(coroutineDispatcherProvider.io) {
            val file = getCacheFile(url = url)
            // A cached file is used only when it is non-empty and no fetch for it is running;
            // otherwise a download is started.
            if (file.exists() && file.length() > 0 && !downloadRequests.contains(url)) {
                Uri.fromFile(file).toString()
            } else {
                // Because launch runs as a child of withContext, this call still suspends until
                // that download ends, and then returns null.
                launch {
                    loadVideo(url = url)
                }
                null
            }
        }
    }

    internal suspend fun loadVideo(url: String) {
        if (downloadRequests.contains(url)) return
        try {
            downloadRequests += url
            val cacheFile = getCacheFile(url)
            // An early return still reaches finally, which clears the URL from downloadRequests.
            if (cacheFile.exists() && cacheFile.length() > 0) return
            // If downloadFile then throws, this empty file stays, but callers check length > 0, so
            // it counts as missing and the next call tries again.
            cacheFile.createNewFile()
            val responseBody = fileService.downloadFile(url)
            // A partly written file is removed only when the copy reports failure; a successful
            // copy keeps it.
            if (!writeResponseBodyToDisk(file = cacheFile, body = responseBody) && cacheFile.exists()) {
                cacheFile.delete()
            }
        } catch (e: Throwable) {
            SLRLog.e(tag = TAG, msg = "can not load file: $url", throwable = e)
        } finally {
            // Removing the URL here runs on every path, including errors, so a failed fetch can be
            // retried later.
            downloadRequests -= url
        }
    }

    private fun getCacheFile(url: String): File {
        // getVideoCacheDir creates the folder if needed before the file is built.
        return File(getVideoCacheDir(), generateCacheFileName(url))
    }

    private fun getVideoCacheDir(create: Boolean = true): File {
        return File(
            /* parent = */ externalCacheDirectory,
            /* child = */ VIDEO_CACHE_DIR
        ).apply {
            if (!exists() && create) {
                mkdirs()
            }
        }
    }

    private fun writeResponseBodyToDisk(file: File, body: ResponseBody): Boolean {
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null

        return try {
            // The body is copied in 4096-byte chunks until read returns -1 at end of stream.
            val fileReader = ByteArray(4096)

            inputStream = body.byteStream()
            outputStream = FileOutputStream(file)

            while (true) {
                val read = inputStream.read(fileReader)

                if (read == -1) {
                    break
                }

                outputStream.write(fileReader, 0, read)
            }

            outputStream.flush()

            true
        } catch (e: IOException) {
            SLRLog.e(
                tag = TAG,
                msg = "can not save file: ${file.path}",
                throwable = e
            )
            // Only IOException maps to false; other exceptions leave this method and are caught by
            // loadVideo.
            false
        } finally {
            inputStream?.close()
            outputStream?.close()
        }
    }

    private fun File.cleanDirectory() {
        if (!exists()) {
            return
        }
        val files = listFiles()
        if (files.isNullOrEmpty()) {
            return
        }
        for (file in files) {
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * Sends file meta data to the upload endpoint to get a signed url for file uploading
     */
    private suspend fun sendMetaData(
        file: File,
        type: String
    ): UploadResponse {
        // The request describes a single file, and uploadImage reads the first entry of the
        // response for its upload location.
        return grpcService.managedChannel.unaryRpc(
            method = FilesGrpc.getUploadMethod(), request = UploadRequest
                .newBuilder()
                .addAllFiles(
                    listOf(
                        com.melsator.files.File.newBuilder()
                            .setMd5Hash(file.md5())
                            .setType("original")
                            .setContentType(type)
                            .setContentLength(file.length().toInt())
                            .build()
                    )
                )
                .setMeta(
                    FileMeta.newBuilder()
                        .setName("avatar")
                        .build()
                ).build()
        )
    }

    private fun createTempImageFile(
        image: Bitmap,
        name: String,
        ext: String
    ): File {
        // File.createTempFile needs a prefix of at least three characters, so a shorter name
        // throws and the upload ends as a failed Result.
        val imageFile = File.createTempFile(name, ext, internalCacheDirectory)
        val fos = FileOutputStream(imageFile)
        // PNG is lossless, so the quality value 100 does not change the output.
        image.compress(Bitmap.CompressFormat.PNG, 100, fos)
        fos.close()
        return imageFile
    }

    private fun generateCacheFileName(url: String): String {
        val dotIndex = url.lastIndexOf('.')
        val slashIndex = url.lastIndexOf('/')
        // keep only a short extension that belongs to the last path segment
        val extension: String = if (dotIndex == -1
            || dotIndex < slashIndex
            || dotIndex + MAX_EXTENSION_LENGTH + 2 <= url.length
        ) {
            ""
        } else {
            // "h/clip.mp4" keeps "mp4" (3 chars); "h/clip.webm5" is dropped because 5 chars
            // exceeds MAX_EXTENSION_LENGTH; "h/clip.mp4?x=1" is dropped because its suffix
            // "mp4?x=1" is 7 chars long.
            url.substring(dotIndex + 1, url.length)
        }
        return buildString {
            append(url.md5())
            // A URL ending in a dot gives an empty extension, so the name is just the md5 with no
            // trailing dot.
            if (extension.isNotEmpty()) {
                append('.')
                append(extension)
            }
        }
    }

    private companion object {

        /**
         * The longest extension, in characters, that generateCacheFileName keeps.
         */
        const val MAX_EXTENSION_LENGTH = 4

        /**
         * Subfolder of the external cache directory that holds downloaded videos.
         */
        const val VIDEO_CACHE_DIR = "video-cache"
        const val TAG = "FilesRepoImpl"
        const val PNG_EXT = "png"
        const val PNG_MIME_TYPE = "image/png"
    }
}
