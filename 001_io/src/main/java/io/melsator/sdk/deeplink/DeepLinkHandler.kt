/*
 * Stores a destination URI and an optional serializable payload as Intent extras, and reads them
 * back out later. handleInvite builds a VIEW intent aimed at this app's own route URI and starts
 * it. On the receiving side, handleDeepLink or getDeeplink extracts the extras, strips them from
 * the intent and passes the result on. The two extra keys are the contract shared by the writing
 * and reading paths.
 */
package io.melsator.sdk.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri

import io.melsator.common.utils.NavigationUtils
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.SLRInviteData

private const val TAG = "DeepLinkHandler"

internal object DeepLinkHandler {

    private const val DEEP_LINK_URI_DATA = "slr_deep_link_uri_data"
    private const val DEEP_LINK_PAYLOAD_DATA = "slr_deep_link_payload_data"

    private fun buildInviteNavigation(data: SLRInviteData, context: Context): Intent =
        buildDeepLinkIntent(
            context = context,
            route = DeepLinkRoute.INVITE,
            destinationUri = NavigationUtils.buildInviteDeepLink(),
            payload = SLRDeepLink.Payload.Invite(data)
        )

    /**
     * Yields null whenever the URI extra is absent, even if a payload extra is present.
     */
    private fun Intent.getDeepLink(): SLRDeepLink? =
        (getParcelableExtra<Uri>(DEEP_LINK_URI_DATA))?.let {
            SLRDeepLink(
                uri = it,
                payload = getSerializableExtra(DEEP_LINK_PAYLOAD_DATA) as SLRDeepLink.Payload?
            )
        }

    /**
     * Removes both extras in place and returns the same intent.
     */
    private fun Intent.clearDeeplink() = this.apply {
        removeExtra(DEEP_LINK_URI_DATA)
        removeExtra(DEEP_LINK_PAYLOAD_DATA)
    }

    fun handleDeepLink(intent: Intent, host: SLRAppHost): Boolean {
        val deeplink = intent.getDeepLink()

        if (deeplink != null) {
            SLRLog.i(
                TAG,
                "processDeepLink " +
                        " hasSdkSchema=${intent.data?.scheme == "melsator"} " +
                        "${deeplink.uri} ${deeplink.payload}"
            )
            // Clearing before dispatch means a later call with this intent finds no deep link and
            // returns false.
            intent.clearDeeplink()
            host.handleDeepLink(deeplink)
            return true
        }
        return false
    }

    fun handleInvite(data: SLRInviteData, context: Context) {
        SLRLog.i(TAG, "handleReferralLink link=$data")
        val intent: Intent =
            if (data.gamification == true) {
                buildDeepLinkIntent(
                    context = context,
                    route = DeepLinkRoute.MAIN,
                    destinationUri = NavigationUtils.buildGamificationDeepLink(),
                    payload = SLRDeepLink.Payload.Gamification(data))
            } else {
                buildInviteNavigation(data, context)
            }

        context.startActivity(intent)
    }

    /**
     * Like handleDeepLink but returns the link instead of dispatching it; on null nothing is
     * removed.
     */
    fun getDeeplink(intent: Intent) = intent.getDeepLink()?.apply { intent.clearDeeplink() }

    internal fun buildDeepLinkIntent(
        context: Context,
        route: DeepLinkRoute,
        destinationUri: Uri?,
        payload: SLRDeepLink.Payload?
    ): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("melsator://${context.packageName}${route.value}"))
            .applyDeepLink(destinationUri, payload = payload)

    internal fun Intent.applyDeepLink(destinationUri: Uri?, payload: SLRDeepLink.Payload?) = this.apply {
        // A null destinationUri is still stored, so getDeepLink will later return null for this
        // intent.
        putExtra(DEEP_LINK_URI_DATA, destinationUri)
        putExtra(DEEP_LINK_PAYLOAD_DATA, payload)
    }
}
