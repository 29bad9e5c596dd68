package io.melsator.sdk.model.analytics

/**
 * The permission an event refers to, whether provided or not.
 */
internal enum class PermissionType {
  ADDRESS_BOOK, CALLING, CAMERA
}
