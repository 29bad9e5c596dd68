/*
 * Loads each URL's video in turn through FilesRepoImpl, skipping all remaining URLs once the given
 * scope is no longer active.
 */
package io.melsator.sdk.repository.files

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

private class DownloadVideosLoop(
    private val urls: Set<String>,
    private val impl: FilesRepoImpl
) {
    suspend fun run(scope: CoroutineScope) {
        for (url in urls) {
            if (scope.isActive.not()) {
                continue
            }
            impl.loadVideo(url)
        }
    }
}
