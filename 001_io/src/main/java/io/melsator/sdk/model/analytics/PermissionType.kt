package io.melsator.sdk.model.analytics

/**
 * Permission kinds that analytics can report; this enum has no UNSET member.
 */
enum class PermissionType {
  ADDRESS_BOOK, CALLING, CAMERA
}
