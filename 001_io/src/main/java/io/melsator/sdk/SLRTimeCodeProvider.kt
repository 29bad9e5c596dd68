package io.melsator.sdk

/**
 * The interface is used when it has to pass the video synchronization timeCode
 */
interface SLRTimeCodeProvider {
    /**
     * Value is milliseconds since the Unix epoch, not seconds.
     */
    fun getEpochTimeCodeInMillis(): Long
}
