/*
 * Holds optional integer theme values for each screen area plus a notification style; every field
 * defaults to null, so Java callers can pass only leading arguments.
 */
package io.melsator.sdk

@Suppress("UNUSED")
data class SLRTheme @JvmOverloads constructor(
    val mainTheme: Int? = null,
    val profileTheme: Int? = null,
    val baseTheme: Int? = null,
    val watchPartyTheme: Int? = null,
    val inviteTheme: Int? = null,
    val gamesTheme: Int? = null,
    val statisticsTheme: Int? = null,
    val chatTheme: Int? = null,
    val publicChatTheme: Int? = null,
    val notificationsStyle: NotificationsStyle? = null,
) {

    /**
     * The two choices for notificationsStyle; leaving it null selects neither.
     */
    enum class NotificationsStyle {
        DESIGN_NUMBER_ONE,
        DESIGN_NUMBER_TWO,
    }
}
