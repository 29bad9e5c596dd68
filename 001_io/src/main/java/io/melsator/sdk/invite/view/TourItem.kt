/*
 * Tour rows sharing display text: an info row of a fixed kind, or a user row whose name and avatar
 * may be null.
 */
package io.melsator.sdk.invite.view

internal sealed class TourItem(val text: String) {

    class Info(val type: Type, text: String): TourItem(text) {
        enum class Type {
            WATCH_PARTY, CHAT, PLAY
        }
    }

    class User(val name: String?, val avatar: String?, text: String): TourItem(text)
}
