/*
 * Turns image picker errors and cancellations into no-ops for subclasses.
 */
package io.melsator.auth.utils

abstract class DefaultCallback: ImagePicker.Callbacks {
    override fun onImagePickerError(error: Throwable, source: MediaSource) = Unit
    override fun onCanceled(source: MediaSource) = Unit
}
