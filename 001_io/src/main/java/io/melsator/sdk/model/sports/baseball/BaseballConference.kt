/*
 * Baseball conferences, each paired with its short code string.
 */
package io.melsator.sdk.model.sports.baseball

enum class BaseballConference(val code: String) {
    American("AL"),
    National("NL"),
}
