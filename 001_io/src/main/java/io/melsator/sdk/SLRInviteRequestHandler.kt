package io.melsator.sdk

/**
 * Optional hook for sharing. The returned link is used as the share link, and a thrown
 * RuntimeException is declared as part of the contract.
 */
interface SLRInviteRequestHandler {

    /**
     * Called when user clicks "Invite Friends" button.
     * Implements this method when you need to customize invite link for your app
     * Most of the time you could return data.link, unless you want to modify it.
     *
     * @param data the object representing invite data, provided by server.
     *
     * @return link to use for sharing.
     */
    @Throws(RuntimeException::class)
    suspend fun getInviteLink(data: SLRInviteData): String?
}
