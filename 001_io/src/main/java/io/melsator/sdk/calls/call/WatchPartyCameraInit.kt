/*
 * Starts the watch party view model for a topic, passing the host's surface-view setting (false
 * when no host is found) and the service notification.
 */
package io.melsator.sdk.calls.call

import io.melsator.sdk.base.findSdkHost

internal class WatchPartyCameraInit(
    private val fragment: WatchPartyFragment,
    private val topicId: String,
    private val isCreating: Boolean
) : () -> Unit
{
    override fun invoke() {
        val model = fragment.viewModel
        val isSurfaceViewEnabled = fragment.findSdkHost()?.isWatchPartySurfaceViewEnabled ?: false
        // requireContext throws when the fragment is detached. The catch turns that, or any other
        // failure, into a null notification, so init still runs.
        val notification = try {
            fragment.requireContext().getWatchPartyServiceNotification()
        } catch (e: Throwable) {
            null
        }
        model.init(
            topicId,
            true,
            isCreating,
            isSurfaceViewEnabled,
            notification
        )
    }

}
