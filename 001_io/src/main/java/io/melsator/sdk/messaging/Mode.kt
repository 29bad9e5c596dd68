/*
 * Distinguishes two chat modes, P2P and Group, as enum constants without data.
 */
package io.melsator.sdk.messaging

enum class Mode {
    P2P,
    Group
}
