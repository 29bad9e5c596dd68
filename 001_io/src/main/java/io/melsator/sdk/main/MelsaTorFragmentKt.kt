/*
 * Declares the fragment's file-level constants, which compile into a JVM class with this name.
 */
@file:JvmName("MelsaTorFragmentKt")

package io.melsator.sdk.main

import io.melsator.sdk.R

private const val NOTIFICATIONS_SHOWN = "notificationsShown"

private const val COUNT_FRIENDS_ONLINE = "countFriendsOnline"

private const val TAG = "MelsaTorFragment"

private const val SUB_MENU_AUTO_HIDE_DELAY = 3000L

/**
 * Public array of four navigation destination ids from the SDK's generated resources.
 */
val IGNORE_TOOLTIPS_DESTINATIONS = arrayOf(
    R.id.fragmentInvite,
    R.id.fragmentAuthRequired,
    R.id.fragmentUserName,
    R.id.fragmentPublicUserName
)
