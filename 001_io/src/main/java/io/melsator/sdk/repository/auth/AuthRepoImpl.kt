package io.melsator.sdk.repository.auth

private const val TAG = "SLR_AUTH"
private const val PUSH_CLIENT_TYPE = "firebase"
/**
 * Shortest allowed user name, in characters.
 */
const val MIN_NAME_LENGTH = 3
