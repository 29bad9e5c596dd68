package io.melsator.sdk.overlay

import android.os.Bundle
import io.melsator.sdk.R
import io.melsator.sdk.main.MESSENGER_DESTINATION
import io.melsator.sdk.model.analytics.CommonCategory
import io.melsator.sdk.model.analytics.InvitationCategory
import io.melsator.sdk.model.contact.InviteContactsFrom
import java.util.UUID

/**
 * Stores the data of the current Overlay and provides access to it.
 */
internal class OverlayState {

    /**
     * Enumeration of screens in the Overlay's Navigation Graph.
     */
    enum class Route { UNSET, STATISTICS, TWITTER, WHOS_WATCHING, CHAT, CALL, PROFILE, BETTING, MERCHANDISE, GAMES, INVITATION, FANTASY, PUBLIC_CHAT }

    /**
     * Custom class to store screen data.
     */
    data class Screen(val id: Int, val args: Bundle?) {

        /**
         * Whether the screen belongs to the messenger.
         */
        val isMessenger: Boolean
            get() {
                // Any destination in MESSENGER_DESTINATION counts as messenger, whatever its args
                // are.
                if (MESSENGER_DESTINATION.contains(id)) return true
                if (id == R.id.fragmentInviteContacts) {
                    // This is an unchecked cast, so it throws when args is null or "from" is
                    // missing or of another type. Invite screens must always pass "from".
                    val from = args?.get("from") as InviteContactsFrom
                    if (from == InviteContactsFrom.CHAT) return true
                }
                return false
            }
    }

    /**
     * Session id of the current routes. Reset when both routes are unset.
     */
    var routeSessionId: String? = null
        /**
         * Only the route setters change it, so it is one id shared by a run of open routes.
         */
        private set

    /**
     * Data of the current main Screen.
     */
    var mainScreen: Screen? = null

    /**
     * Data of the current top Screen.
     */
    var topScreen: Screen? = null

    /**
     * Default current main route.
     */
    var mainRoute: Route = Route.UNSET
        set(value) {
            // The id is cleared only when both routes end up UNSET.
            if (value == Route.UNSET && topRoute == Route.UNSET) {
                routeSessionId = null
            } else if (field != value && topRoute == Route.UNSET) {
                // A new id is made only when this route changes while the other one is UNSET. If
                // the other route is already set, the session and its id carry over.
                routeSessionId = UUID.randomUUID().toString()
            }
            // Assigned after the checks because they compare against the old value held in field.
            field = value
        }

    /**
     * Default present top route.
     */
    var topRoute: Route = Route.UNSET
        set(value) {
            // Mirrors mainRoute: the id is cleared when both routes are UNSET, and a new one is
            // made only when topRoute changes while mainRoute is UNSET.
            if (value == Route.UNSET && mainRoute == Route.UNSET) {
                routeSessionId = null
            } else if (field != value && mainRoute == Route.UNSET) {
                routeSessionId = UUID.randomUUID().toString()
            }
            // Assigned after the checks so field still holds the old value when they compare.
            field = value
        }

    /**
     * Returns a description of the Main category.
     */
    fun getMainCommonCategory(isHome: Boolean = false): CommonCategory {
        return getCategory(mainRoute, isHome)
    }

    /**
     * Returns a description of the Top category.
     */
    fun getTopCommonCategory(isHome: Boolean = false): CommonCategory {
        return getCategory(topRoute, isHome)
    }

    private fun getCategory(route: Route, isHome: Boolean): CommonCategory {
        // The exhaustive when means a new Route value will not compile until it is mapped here.
        return when (route) {
            Route.UNSET -> CommonCategory.UNSET
            Route.CHAT -> if (isHome) CommonCategory.MESSAGING_HOME else CommonCategory.MESSAGING
            Route.CALL -> if (isHome) CommonCategory.CALLING_HOME else CommonCategory.CALLING
            Route.WHOS_WATCHING -> if (isHome) CommonCategory.WHOISWATCHING_HOME else CommonCategory.WHOISWATCHING
            Route.GAMES -> if (isHome) CommonCategory.POLLS_HOME else CommonCategory.POLLS
            Route.STATISTICS -> if (isHome) CommonCategory.STATS_HOME else CommonCategory.STATS
            Route.TWITTER -> if (isHome) CommonCategory.TWITTER_HOME else CommonCategory.TWITTER
            Route.PROFILE -> if (isHome) CommonCategory.PROFILE_HOME else CommonCategory.PROFILE
            Route.BETTING -> if (isHome) CommonCategory.BETTING_HOME else CommonCategory.BETTING
            Route.MERCHANDISE -> if (isHome) CommonCategory.MERCHANDISE_HOME else CommonCategory.MERCHANDISE
            Route.INVITATION -> if (isHome) CommonCategory.INVITATION_HOME else CommonCategory.INVITATION
            Route.PUBLIC_CHAT -> if (isHome) CommonCategory.PUBLIC_CHAT_HOME else CommonCategory.PUBLIC_CHAT
            // FANTASY has a single category, so isHome makes no difference for it.
            Route.FANTASY -> CommonCategory.FANTASY
        }
    }

    /**
     * Returns a description of the Invitation category.
     */
    val invitationCategory
        get() = when (mainRoute) {
            Route.CHAT -> InvitationCategory.MESSAGING
            Route.CALL -> InvitationCategory.VOICING
            Route.WHOS_WATCHING -> InvitationCategory.WATCHING
            Route.GAMES -> InvitationCategory.GAMES
            else -> InvitationCategory.UNSET
        }

}
