/*
 * Applies the saved state once when invoked from a coroutine; if the coroutine is cancelled during
 * the delay, the restore is skipped.
 */
package io.melsator.sdk.whoswatching

import android.os.Parcelable
import kotlinx.coroutines.delay

/**
 * Restores the saved scroll position of the contacts list.
 */
internal class RestoreContactsScrollState(
  private val fragment: WhosWatchingFragment,
  private val state: Parcelable
) {
  suspend operator fun invoke() {
    // Waits 200 ms so the list has content before the state is restored, then restores only while
    // the binding is still usable.
    delay(200)
    if (fragment.canUseBinding) {
      // The safe call skips the restore when there is no layout manager.
      fragment.contactsLayoutManager?.onRestoreInstanceState(state)
    }
  }
}
