/*
 * Enumerates the two hockey conferences, Eastern and Western, with no other value.
 */
package io.melsator.sdk.model.sports.hockey

enum class HockeyConference {
    Eastern,
    Western
}
