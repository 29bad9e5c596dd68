/*
 * A single shared SLRViewEvent instance that carries no data.
 */
package io.melsator.sdk.auth

import io.melsator.common.mvi.SLRViewEvent

object OnNameSaved : SLRViewEvent
