/*
 * Declares the CustomAction data key holding an author's current mute state.
 */
@file:JvmName("PublicChatMessageOptionItemFactoryKt")

package io.melsator.sdk.publicchat

internal const val MUTE_TOGGLE = "mute_toggle"
