/*
 * Filters messages by level, forwards each one to an optional listener, and appends timestamped
 * lines to a size-capped file in the app's external files directory. Each call to log launches a
 * coroutine that sends its line into a buffered channel. A single consumer started in init drains
 * the channel and writes the lines one at a time on the IO dispatcher. The writer opens lazily and
 * closes after three idle minutes or once the file passes its size limit, so the next line reopens
 * or recreates the file.
 */
package io.melsator.logger.utils

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import io.melsator.sdk.SLRLogListener
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel

class CoroutineFileLogger(
    private val application: Application,
    private val logLevel: SLRLogListener.Level,
    private val logListener: SLRLogListener?
): SLRLogListener {

    companion object {
        private const val LOGS_DIR = "melsator_logs"
        private const val LOG_FILE_NAME = "sdk.txt"
        /**
         * 1024 * 1024 * 15 is 15,728,640 bytes; a file counts as full only when its length is
         * strictly greater.
         */
        private const val LOG_FILE_MAX_SIZE: Long = 1024 * 1024 * 15 // 15 mb
        private const val BUFFER_KEEP_ALIVE_INTERVAL: Long = 1000 * 60 * 3 // 3 mins
    }

    private val fullDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH)}

    private val loggerScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    private val logsChannel = Channel<String>(Channel.BUFFERED)

    private var logFile: File? = null

    private var bufferWriter: BufferedWriter? = null

    private var closeBufferJob: Job? = null

    init {
        // single consumer writes queued log lines sequentially
        loggerScope.launch {
            // Passing true deletes every file already in the directory, so each logger instance
            // starts from an empty log folder before its first write.
            getLogsDir(application, true)
            for (logLine in logsChannel) {
                processWriteLog(logLine)
            }
        }
    }

    private fun getLogsDir(context: Context, clearOld: Boolean): File {
        val logsDir = File((context.getExternalFilesDir(null)), LOGS_DIR)
        if (logsDir.exists() && clearOld && logsDir.isDirectory) {
            logsDir.listFiles()?.forEach { logFile ->
                logFile.delete()
            }
        }
        if (!logsDir.exists()) { logsDir.mkdirs() }
        return logsDir
    }

    private suspend fun processWriteLog(logContent: String) {
        withContext(Dispatchers.IO) {
            // If no writer can be opened, this line is dropped.
            val writer = checkWriterIsReady() ?: return@withContext
            runCatching {
                writer.append(logContent)
                // Cancelling the pending close and then scheduling a new one restarts the idle
                // timer on every written line.
                closeBufferJob?.cancel()
                logFile?.let { logFile ->
                    if (maxFileSizeReached(logFile)) {
                        // Closing here makes the next line go through checkWriterIsReady, which
                        // deletes the oversized file and starts a new one.
                        closeBuffer()
                    } else {
                        scheduleCloseBuffer()
                    }
                }

            }
        }
    }

    private suspend fun checkWriterIsReady(): BufferedWriter? {
        if (bufferWriter == null) {
            return withContext(Dispatchers.IO) {
                runCatching {
                    val logsDir = getLogsDir(application, false)
                    val logFile = File(logsDir, LOG_FILE_NAME)
                    // An existing file within the limit is reused and appended to; a larger one is
                    // deleted so writing restarts from empty.
                    if (logFile.exists() && maxFileSizeReached(logFile)) {
                        logFile.delete()
                    }
                    if (!logFile.exists()) {
                        logFile.createNewFile()
                    }
                    this@CoroutineFileLogger.logFile = logFile
                    this@CoroutineFileLogger.bufferWriter = (this@CoroutineFileLogger.logFile?.let {
                        // FileOutputStream in append mode keeps the existing content when a file
                        // under the size limit is reopened.
                        FileOutputStream(it, true).bufferedWriter()
                    })
                    bufferWriter
                }.onFailure { closeBuffer() }.getOrNull()
            }
        }
        return bufferWriter
    }

    private fun scheduleCloseBuffer() {
        closeBufferJob = loggerScope.launch(Dispatchers.IO) {
            delay(BUFFER_KEEP_ALIVE_INTERVAL)
            // A line written during the delay cancels this job, so the close happens only after a
            // full interval with no writes.
            if (isActive) { closeBuffer() }
        }
    }

    private fun closeBuffer() {
        bufferWriter?.close()
        bufferWriter = null
        logFile = null
    }

    private fun maxFileSizeReached(file: File) = file.length() > LOG_FILE_MAX_SIZE

    override fun log(level: SLRLogListener.Level, msg: String) {
        // Level ordinals are compared, so with logLevel at ordinal 1, an ordinal 0 message is
        // dropped for both the file and the listener.
        if (level.ordinal < logLevel.ordinal) return
        logListener?.log(level, msg)
        loggerScope.launch {
            // SimpleDateFormat is not thread-safe, and log may be called from many threads, so
            // formatting is serialized on the shared instance.
            val logRow = "${synchronized(fullDateFormat) { fullDateFormat.format(Date()) }} $msg\n"
            logsChannel.send(element = logRow)
        }
    }

    fun getLogFileUris(fileProviderPath: String): ArrayList<Uri> {
        val fileUris = arrayListOf<Uri>()
        val logsDir = getLogsDir(application, false)
        if (!logsDir.exists()) return fileUris
        if (logsDir.isDirectory) {
            logsDir.listFiles()?.forEach { logFile ->
                runCatching {
                    val logFileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        FileProvider.getUriForFile(application, fileProviderPath, logFile)
                    else Uri.fromFile(logFile)
                    fileUris.add(logFileUri)
                }
            }
        }
        return fileUris
    }

}
