package io.melsator.common.data.identifier

/**
 * Log tag for this file; nothing else in the shown code of this file uses it.
 */
private const val TAG = "DeviceInfoManager"
