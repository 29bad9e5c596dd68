/*
 * Formats an InviteMessage with the app name and link and hands the text to ShareUtil from an
 * OverlayFragment. The app is named by the themed slrAppName string when the theme defines it.
 */
@file:JvmName("InviteContactsFragmentKt")

package io.melsator.sdk.invitecontacts

import io.melsator.common.extensions.getAppName
import io.melsator.common.utils.ShareUtil
import io.melsator.sdk.R
import io.melsator.sdk.base.resoleAttributeResId
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.usecases.InviteMessage

internal fun OverlayFragment.shareInviteMessage(message: InviteMessage) {
  val appNameResId: Int = resoleAttributeResId(R.attr.slrAppName)
  // An id of 0 means the theme leaves the attribute unset, so the context's app name is used
  // instead, or an empty string when that is null.
  val appName: String = if (appNameResId == 0) {
    requireContext().getAppName().orEmpty()
  } else {
    getString(appNameResId)
  }
  val fullMessage: String = message.value.format(appName, message.link)
  message.phoneNumber?.let {
    ShareUtil.inviteToNumber(requireContext(), it, fullMessage)
  } ?: ShareUtil.inviteVia(requireActivity(), fullMessage)
}

internal fun OverlayFragment.shareInviteMessageWithCallback(message: InviteMessage): String {
  val appNameResId: Int = resoleAttributeResId(R.attr.slrAppName)
  val appName: String = if (appNameResId == 0) {
    requireContext().getAppName().orEmpty()
  } else {
    getString(appNameResId)
  }
  val fullMessage: String = message.value.format(appName, message.link)
  // This variant ignores phoneNumber and returns whatever string inviteViaWithCallback produces.
  return ShareUtil.inviteViaWithCallback(requireActivity(), fullMessage)
}
