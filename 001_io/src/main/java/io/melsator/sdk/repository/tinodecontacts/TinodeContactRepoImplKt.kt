/*
 * Fixes the JVM class name and holds a file-private log tag.
 */
@file:JvmName("TinodeContactRepoImplKt")

package io.melsator.sdk.repository.tinodecontacts

private const val TAG = "TinodeContactRepoImpl"
