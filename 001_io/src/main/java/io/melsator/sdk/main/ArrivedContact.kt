/*
 * A view event that wraps a single TinodeContact and delivers it to the view.
 */
package io.melsator.sdk.main

import io.melsator.common.mvi.SLRViewEvent
import io.melsator.sdk.model.tinodecontact.TinodeContact

data class ArrivedContact(val tinodeContact: TinodeContact) : SLRViewEvent
