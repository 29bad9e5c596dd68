/*
 * Callback pair for being told an advertising video has started and finished.
 */
package io.melsator.sdk.base

interface AdvertisingVideoListener {
    fun onAdvertisingVideoStarted()
    fun onAdvertisingVideoFinished()
}
