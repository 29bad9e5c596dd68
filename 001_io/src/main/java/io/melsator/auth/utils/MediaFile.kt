package io.melsator.auth.utils

import android.net.Uri
import java.io.File

/**
 * A picked image: its address and the local file holding it.
 */
class MediaFile(val uri: Uri, val file: File)
