/*
 * Suspending accessor that returns the state's current user, which may be null.
 */
package io.melsator.auth.ui.content

import io.melsator.sdk.MelsaTorDemo

private suspend fun ProfileState.userOf(): MelsaTorDemo.User? = user
