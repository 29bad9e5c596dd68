/*
 * Sports an event can belong to, plus Unrecognized and Unset for proto values that name no sport.
 */
package io.melsator.sdk.model.sports

enum class EventType {
    Unrecognized,
    Unset,
    Baseball,
    Basketball,
    Hockey,
    Soccer,
    Golf
}
