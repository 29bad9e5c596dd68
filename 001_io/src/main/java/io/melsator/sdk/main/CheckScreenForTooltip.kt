/*
 * A view event with no data; because it is an object, every dispatch shares one instance.
 */
package io.melsator.sdk.main

import io.melsator.common.mvi.SLRViewEvent

object CheckScreenForTooltip : SLRViewEvent
