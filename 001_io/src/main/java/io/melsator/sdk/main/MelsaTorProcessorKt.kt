@file:JvmName("MelsaTorProcessorKt")

package io.melsator.sdk.main

import io.melsator.sdk.MelsaTor

private const val TAG = "MelsaTorProcessor"

/**
 * Resolves the processor from the root Koin scope on every call, so MelsaTor must already be
 * initialised with a MelsaTorProcessor registered.
 */
fun showErrorMessage(message: String? = null, showGenericError: Boolean = true) {
  MelsaTor.koin.scopeRegistry.rootScope.get<MelsaTorProcessor>().showError(message, showGenericError)
}

fun onPermissionGranted(permission: String) {
  MelsaTor.koin.scopeRegistry.rootScope.get<MelsaTorProcessor>().onPermissionGranted(permission)
}
