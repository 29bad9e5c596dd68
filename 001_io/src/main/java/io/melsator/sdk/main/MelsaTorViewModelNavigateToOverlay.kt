/*
 * Routes a deep link to an overlay. Statistics links mark the Statistics overlay for loading.
 * Invite, chat and watch-party links need a logged-in session; without one, an AuthRequired event
 * is sent and nothing else happens. Once the checks pass, a NavigateTo event is sent with the
 * original link.
 */
package io.melsator.sdk.main

import io.melsator.common.utils.NavigationUtils
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType

internal suspend fun MelsaTorViewModel.navigateToOverlay(deepLink: SLRDeepLink) {
    var overlayTypeToPrepare: SdkOverlayUIType? = null
    when {
        NavigationUtils.isStatisticsDeepLink(deepLink.uri) -> {
            overlayTypeToPrepare = SdkOverlayUIType.Statistics
        }

        NavigationUtils.isInviteDeepLink(deepLink.uri) -> {
            if (!session.isLoggedIn()) {
                _viewEvents.send(AuthRequired())
                return
            }
        }

        NavigationUtils.isChatDeepLink(deepLink.uri) -> {
            if (!session.isLoggedIn()) {
                _viewEvents.send(AuthRequired())
                return
            }
        }

        NavigationUtils.isWatchPartyDeepLink(deepLink.uri) -> {
            SLRLog.i("MelsaTorViewModel", "navigateToOverlay isWatchPartyDeepLink")
            if (!session.isLoggedIn()) {
                _viewEvents.send(AuthRequired())
                return
            }
            val code = deepLink.uri.lastPathSegment.orEmpty()
            // Managed groups skip the feature check. Other codes need isWpEnabled; without it, an
            // error is shown and navigation stops.
            if (!managedGroupSessionProvider.isManagedGroup(code)) {
                if (!session.isWpEnabled) {
                    processor.showError(context.getString(R.string.slr_watch_party_feature_is_unavailable), false)
                    return
                }
            }
        }
    }
    // Only Statistics links set this, so other links go straight to NavigateTo.
    overlayTypeToPrepare?.let {
        loadOverlay(OverlaySettings(it, null))
        if (it == SdkOverlayUIType.Statistics) {
            // This runs after loadOverlay. If neither list holds a Statistics overlay,
            // currentOverlay becomes null.
            updateState(true) {
                // prefer the menu overlay, fall back to the organization settings
                overlays?.firstOrNull { it.overlay.type == SdkOverlayUIType.Statistics }?.overlay?.let {
                    this.copy(currentOverlay = it)
                } ?: this.copy(currentOverlay = organizationSettings?.overlays?.find {
                    it.type == SdkOverlayUIType.Statistics
                })
            }
        }
    }
    _viewEvents.send(NavigateTo(deepLink = deepLink))
}
