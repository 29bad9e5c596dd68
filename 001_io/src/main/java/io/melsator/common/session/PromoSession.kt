/*
 * Keeps the display history of promo tooltips and promo actions in a Preferences DataStore and
 * decides whether each one may be shown now. Every private or public property maps to one
 * preference key and reads or writes it with runBlocking through getValue and setValue, falling
 * back to a default when the key is absent. canShowTooltip and canShowAction read these
 * properties, and tooltipWasCompleted, actionWasShown and actionWasCompleted write them, so
 * callers check first and record afterwards. The rules are once ever (boolean flags), once per
 * calendar day (a stored millisecond timestamp compared with today), or a capped count per day for
 * the overlay dismiss hint.
 */
package io.melsator.common.session

import android.content.Context
import android.text.format.DateUtils
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import io.melsator.common.utils.DateUtil
import java.util.Date
import kotlin.math.min
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

class PromoSession internal constructor(private val context: Context, private val session: Session) {

    /**
     * The DataStore and the SharedPreferencesMigration use the same file name, so values held in
     * the older SharedPreferences file are copied into the DataStore on first access under their
     * existing key names.
     */
    private val Context.dataStore: DataStore<Preferences>
            by preferencesDataStore("io.melsator.sdk_tooltips", produceMigrations = { context ->
                listOf(SharedPreferencesMigration(context, "io.melsator.sdk_tooltips"))
            })

    companion object {

        // Daily cap for the overlay dismiss hint, used by the check in canShowTooltip and by the
        // clamp in tooltipWasCompleted.
        private const val OVERLAY_DISMISS_HINT_COUNT_PER_DAY = 2

        private val LAST_TIMESTAMP_POWERED_BY_TOOLTIP_SHOWN =
            longPreferencesKey("time_powered_by_shown")

        // These keys hold booleans: once set to true the matching tooltip stays hidden, and no
        // code in this class sets them back to false.
        private val WHOS_WATCHING_TOOLTIP_SHOWN = booleanPreferencesKey("version_code_whos_watching_shown")
        private val NOTIFICATION_TOOLTIP_SHOWN = booleanPreferencesKey("version_code_notification_shown")

        private val OVERLAY_DISMISS_TOOLTIP_SHOWN =
            booleanPreferencesKey("version_code_overlay_dismiss_tooltip_shown")

        // Each of these keys holds the epoch-millisecond time of the last display, and its public
        // Boolean property compares that time with today's date.
        private val WATCH_PARTY_PORTRAIT_TOOLTIP_SHOWN_TIME =
            longPreferencesKey("watch_party_portrait_tooltip_shown_time")
        private val WATCH_PARTY_LANDSCAPE_TOOLTIP_SHOWN_TIME =
            longPreferencesKey("watch_party_landscape_tooltip_shown_time")

        private val FANTASY_WATCH_PARTY_LANDSCAPE_TOOLTIP_SHOWN_TIME =
            longPreferencesKey("fantasy_watch_party_landscape_tooltip_shown_time")

        // These int states are returned as -1 when the key is absent; this class only stores and
        // returns them and gives the values no meaning.
        private val WATCH_PARTY_PORTRAIT_TOOLTIP_STATE =
            intPreferencesKey("watch_party_portrait_tooltip_state")
        private val WATCH_PARTY_LANDSCAPE_TOOLTIP_STATE =
            intPreferencesKey("watch_party_landscape_tooltip_state")

        private val FANTASY_WATCH_PARTY_LANDSCAPE_TOOLTIP_STATE =
            intPreferencesKey("fantasy_watch_party_landscape_tooltip_state")

        private val LAST_TIMESTAMP_CREATE_SOLO_WP_ACTION_SHOWN =
            longPreferencesKey("time_create_solo_wp_action_shown")
        private val CREATE_SOLO_WP_ACTION_COMPLETED =
            booleanPreferencesKey("create_solo_wp_action_completed")

        // The count and the timestamp below act together: the count is only meaningful for the day
        // on which the timestamp falls.
        private val OVERLAY_DISMISS_HINT_COUNT =
            intPreferencesKey("overlay_dismiss_count")
        private val LAST_TIMESTAMP_OVERLAY_DISMISS_HINT_SHOWN =
            longPreferencesKey("overlay_dismiss_last_day")

        private val IS_WHOS_WATCHING_ACCESSED =
            booleanPreferencesKey("is_whos_watching_accessed")

        // Despite the Boolean-style key name, this key stores a Long timestamp, from which
        // isMessagingSwipeTooltipDisplayed derives its Boolean.
        private val IS_MESSAGING_SWIPE_TOOLTIP_DISPLAYED =
            longPreferencesKey("is_messaging_swipe_tooltip_displayed")

        private val IS_MESSAGING_SWIPE_SHOW_MSG_TOOLTIP_DISPLAYED =
            longPreferencesKey("is_messaging_swipe_show_tooltip_displayed")

        private val LAST_WATCHPARTY_RETURN_BUTTON_SHOWN =
            longPreferencesKey("last_watchparty_return_button_shown")

        private val GAMES_POINTS_TOOLTIP_SHOWN = booleanPreferencesKey("version_code_predictions_score_tooltip_shown")
    }

    /**
     * Every getter and setter below blocks the calling thread until the DataStore read or write
     * finishes. The default of 0L is the epoch, which is never today, so a tooltip that has never
     * been shown passes the daily check.
     */
    private var lastTimePoweredByTooltipShown: Long
        get() = runBlocking { getValue(LAST_TIMESTAMP_POWERED_BY_TOOLTIP_SHOWN) ?: 0L }
        set(value) = runBlocking { setValue(LAST_TIMESTAMP_POWERED_BY_TOOLTIP_SHOWN, value) }

    private var lastSdkVersionCodeWhosWatchingTooltipShown: Boolean
        get() = runBlocking { getValue(WHOS_WATCHING_TOOLTIP_SHOWN) ?: false }
        set(value) = runBlocking { setValue(WHOS_WATCHING_TOOLTIP_SHOWN, value) }

    private var lastSdkVersionCodeNotificationTooltipShown: Boolean
        get() = runBlocking { getValue(NOTIFICATION_TOOLTIP_SHOWN) ?: false }
        set(value) = runBlocking { setValue(NOTIFICATION_TOOLTIP_SHOWN, value) }

    private var lastSdkVersionCodeOverlayDismissTooltipShown: Boolean
        get() = runBlocking { getValue(OVERLAY_DISMISS_TOOLTIP_SHOWN) ?: false }
        set(value) = runBlocking { setValue(OVERLAY_DISMISS_TOOLTIP_SHOWN, value) }

    private var lastSdkVersionCodeGamesPointsTooltipShown: Boolean
        get() = runBlocking { getValue(GAMES_POINTS_TOOLTIP_SHOWN) ?: false }
        set(value) = runBlocking { setValue(GAMES_POINTS_TOOLTIP_SHOWN, value) }

    private var lastTimeCreateSoloWpActionShown: Long
        get() = runBlocking { getValue(LAST_TIMESTAMP_CREATE_SOLO_WP_ACTION_SHOWN) ?: 0L }
        set(value) = runBlocking { setValue(LAST_TIMESTAMP_CREATE_SOLO_WP_ACTION_SHOWN, value) }

    private var isCreateSoloWpActionCompleted: Boolean
        get() = runBlocking { getValue(CREATE_SOLO_WP_ACTION_COMPLETED) ?: false }
        set(value) = runBlocking { setValue(CREATE_SOLO_WP_ACTION_COMPLETED, value) }

    private var lastTimeOverlayDismissHintShown: Long
        get() = runBlocking {
            getValue(LAST_TIMESTAMP_OVERLAY_DISMISS_HINT_SHOWN) ?: 0L
        }
        set(value) = runBlocking { setValue(LAST_TIMESTAMP_OVERLAY_DISMISS_HINT_SHOWN, value) }

    private var countOverlayDismissHintShown: Int
        get() = runBlocking { getValue(OVERLAY_DISMISS_HINT_COUNT) ?: 0 }
        set(value) = runBlocking { setValue(OVERLAY_DISMISS_HINT_COUNT, value) }

    private var lastTimeWatchPartyReturnShown: Long
        get() = runBlocking { getValue(LAST_WATCHPARTY_RETURN_BUTTON_SHOWN) ?: 0L }
        set(value) = runBlocking { setValue(LAST_WATCHPARTY_RETURN_BUTTON_SHOWN, value) }

    /**
     * Sends the write through the DataStore's update extension, and runs as a suspend call inside
     * the property setters' runBlocking.
     */
    private suspend fun <T> setValue(key: Preferences.Key<T>, value: T) {
        context.dataStore.update(key, value)
    }

    private suspend fun <T> getValue(key: Preferences.Key<T>): T? {
        // Takes the first emitted snapshot of the preferences and returns null when the key is
        // absent or the flow ends before emitting.
        return context.dataStore.data.map { it[key] }.firstOrNull()
    }

    var isMessagingSwipeTooltipDisplayed: Boolean
        get() = runBlocking {
            // Only this getter wraps the read in runCatching: any exception is turned into 0L,
            // which reads as not displayed today.
            val millis = kotlin.runCatching {
                getValue(IS_MESSAGING_SWIPE_TOOLTIP_DISPLAYED) ?: 0L
            }.getOrNull() ?: 0L

            // True only while the stored time falls on the same day as now, as judged by
            // DateUtil.isSameDay. Any assignment to the property ignores the assigned value and
            // stores the current time.
            DateUtil.isSameDay(Date(millis), Date())
        }
        set(value) = runBlocking { setValue(IS_MESSAGING_SWIPE_TOOLTIP_DISPLAYED, Date().time) }

    var isMessagingSwipeShowMsgTooltipDisplayed: Boolean
        get() = runBlocking {
            val millis = getValue(IS_MESSAGING_SWIPE_SHOW_MSG_TOOLTIP_DISPLAYED) ?: 0L
            DateUtil.isSameDay(Date(millis), Date())
        }
        set(value) = runBlocking {
            setValue(IS_MESSAGING_SWIPE_SHOW_MSG_TOOLTIP_DISPLAYED, Date().time)
        }
    var isWhosWatchingAccessed: Boolean
        get() = runBlocking { getValue(IS_WHOS_WATCHING_ACCESSED) ?: false }
        set(value) = runBlocking { setValue(IS_WHOS_WATCHING_ACCESSED, value) }

    /**
     * Same scheme as the messaging properties: the getter compares the stored time with today, and
     * any assignment stores the current time.
     */
    var isWatchPartyPortraitTooltipShown: Boolean
        get() = runBlocking {
            val millis = getValue(WATCH_PARTY_PORTRAIT_TOOLTIP_SHOWN_TIME) ?: 0L
            DateUtil.isSameDay(Date(millis), Date())
        }
        set(value) = runBlocking { setValue(WATCH_PARTY_PORTRAIT_TOOLTIP_SHOWN_TIME, Date().time) }

    var isWatchPartyLandscapeTooltipShown: Boolean
        get() = runBlocking {
            val millis = getValue(WATCH_PARTY_LANDSCAPE_TOOLTIP_SHOWN_TIME) ?: 0L
            DateUtil.isSameDay(Date(millis), Date())
        }
        set(value) = runBlocking { setValue(WATCH_PARTY_LANDSCAPE_TOOLTIP_SHOWN_TIME, Date().time) }

    var isFantasyWatchPartyLandscapeTooltipShown: Boolean
        get() = runBlocking {
            val millis = getValue(FANTASY_WATCH_PARTY_LANDSCAPE_TOOLTIP_SHOWN_TIME) ?: 0L
            DateUtil.isSameDay(Date(millis), Date())
        }
        set(value) =
            runBlocking { setValue(FANTASY_WATCH_PARTY_LANDSCAPE_TOOLTIP_SHOWN_TIME, Date().time) }

    /**
     * Returns -1 when no state has been stored yet.
     */
    var watchPartyPortraitTooltipState: Int
        get() = runBlocking { getValue(WATCH_PARTY_PORTRAIT_TOOLTIP_STATE) ?: -1 }
        set(value) = runBlocking { setValue(WATCH_PARTY_PORTRAIT_TOOLTIP_STATE, value) }

    var watchPartyLandscapeTooltipState: Int
        get() = runBlocking { getValue(WATCH_PARTY_LANDSCAPE_TOOLTIP_STATE) ?: -1 }
        set(value) = runBlocking { setValue(WATCH_PARTY_LANDSCAPE_TOOLTIP_STATE, value) }

    var fantasyWatchPartyLandscapeTooltipState: Int
        get() = runBlocking { getValue(FANTASY_WATCH_PARTY_LANDSCAPE_TOOLTIP_STATE) ?: -1 }
        set(value) = runBlocking { setValue(FANTASY_WATCH_PARTY_LANDSCAPE_TOOLTIP_STATE, value) }

    /**
     * Read-only for every type except OVERLAY_DISMISS_HINT, which may also reset the stored count.
     */
    fun canShowTooltip(type: PromoTooltipType): Boolean {
        return when (type) {
            // Example: a value stored at 09:00 today gives false until midnight, while a value
            // from yesterday or the default 0 gives true.
            PromoTooltipType.MAIN_MENU -> !DateUtils.isToday(lastTimePoweredByTooltipShown)
            PromoTooltipType.WHOS_WATCHING -> !lastSdkVersionCodeWhosWatchingTooltipShown
            PromoTooltipType.NOTIFICATION -> !lastSdkVersionCodeNotificationTooltipShown
            PromoTooltipType.OVERLAY_DISMISS -> !lastSdkVersionCodeOverlayDismissTooltipShown
            PromoTooltipType.OVERLAY_DISMISS_HINT -> {
                // Example: count 2 with the last hint today gives false; count 1 today gives true;
                // count 2 from yesterday gives true and also resets the count to 0.
                val sameDay = DateUtils.isToday(lastTimeOverlayDismissHintShown)
                val result = !(sameDay && countOverlayDismissHintShown >= OVERLAY_DISMISS_HINT_COUNT_PER_DAY)
                // The reset happens after the result is computed, so it cannot change this call's
                // answer, only the count that tooltipWasCompleted next increments.
                if (!sameDay) {
                    countOverlayDismissHintShown = 0
                }
                result
            }
            PromoTooltipType.GAMES_POINTS -> !lastSdkVersionCodeGamesPointsTooltipShown
            PromoTooltipType.WATCH_PARTY_RETURN_BUTTON -> !DateUtils.isToday(lastTimeWatchPartyReturnShown)
        }
    }

    /**
     * The same millisecond time is used for every timestamp-based type, and boolean types are set
     * permanently.
     */
    fun tooltipWasCompleted(type: PromoTooltipType) {
        val time = System.currentTimeMillis()
        when (type) {
            PromoTooltipType.MAIN_MENU -> lastTimePoweredByTooltipShown = time
            PromoTooltipType.WHOS_WATCHING -> lastSdkVersionCodeWhosWatchingTooltipShown = true
            PromoTooltipType.NOTIFICATION -> lastSdkVersionCodeNotificationTooltipShown = true
            PromoTooltipType.OVERLAY_DISMISS -> lastSdkVersionCodeOverlayDismissTooltipShown = true
            PromoTooltipType.OVERLAY_DISMISS_HINT -> {
                // The count is clamped to the daily cap and depends on canShowTooltip having reset
                // it on a new day. If a hint is completed on a new day without that check, the
                // count from the earlier day carries over with today's timestamp.
                countOverlayDismissHintShown = min(countOverlayDismissHintShown + 1, OVERLAY_DISMISS_HINT_COUNT_PER_DAY)
                lastTimeOverlayDismissHintShown = time
            }
            PromoTooltipType.GAMES_POINTS -> lastSdkVersionCodeGamesPointsTooltipShown = true
            PromoTooltipType.WATCH_PARTY_RETURN_BUTTON -> lastTimeWatchPartyReturnShown = time
            else -> {}
        }
    }

    /** WatchParty creation */

    fun canShowAction(type: PromoActionType): Boolean {
        // All three conditions must hold: the session flag is enabled, the action has never been
        // completed, and it has not been shown today.
        return when (type) {
            PromoActionType.CREATE_SOLO_WP -> {
                session.isWpEnabled
                        && !isCreateSoloWpActionCompleted
                        && !DateUtils.isToday(lastTimeCreateSoloWpActionShown)
            }
        }
    }

    /**
     * Storing the current time hides the action for the rest of the calendar day through the
     * isToday check in canShowAction.
     */
    fun actionWasShown(type: PromoActionType) {
        val time = System.currentTimeMillis()
        when (type) {
            PromoActionType.CREATE_SOLO_WP -> lastTimeCreateSoloWpActionShown = time

        }
    }

    /**
     * Completion is permanent: no code in this class clears the flag, so canShowAction returns
     * false for this type from then on.
     */
    fun actionWasCompleted(type: PromoActionType) {
        when (type) {
            PromoActionType.CREATE_SOLO_WP -> isCreateSoloWpActionCompleted = true
        }
    }

}
