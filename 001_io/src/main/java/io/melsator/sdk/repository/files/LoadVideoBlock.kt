/*
 * Holds one URL so its video can be loaded later through FilesRepoImpl.
 */
package io.melsator.sdk.repository.files

private class LoadVideoBlock(
    private val impl: FilesRepoImpl,
    private val url: String
) {
    suspend fun run() {
        impl.loadVideo(url)
    }
}
