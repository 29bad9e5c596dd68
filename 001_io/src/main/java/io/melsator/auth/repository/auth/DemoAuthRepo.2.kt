package io.melsator.auth.repository.auth

import io.melsator.sdk.MelsaTorDemo

private const val TAG = "MelsaTorAuthRepo"

/**
 * A null user and an empty name both give false.
 */
fun MelsaTorDemo.User?.hasName(): Boolean = !this?.name.isNullOrEmpty()

fun MelsaTorDemo.User?.hasPublicName(): Boolean = !this?.publicName.isNullOrEmpty()
