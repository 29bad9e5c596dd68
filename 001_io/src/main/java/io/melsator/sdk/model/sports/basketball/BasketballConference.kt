/*
 * Enumerates the two basketball conferences that the SDK model distinguishes.
 */
package io.melsator.sdk.model.sports.basketball

enum class BasketballConference {
    Eastern,
    Western
}
