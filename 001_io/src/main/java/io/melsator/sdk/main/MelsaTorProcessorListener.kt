package io.melsator.sdk.main

import io.melsator.common.mvi.SLRViewEvent

// Interface to call sdk methods from view without direct reference to sdk.
interface MelsaTorProcessorListener {
  // Check if viewer is subscribed.
  fun isSubscribed(): Boolean

  // Update the subscription state.
  fun updateSubscription(isActive: Boolean)

  // Emit event on SDK channel
  fun onEvent(event: SLRViewEvent)
}
