/*
 * Property reference that reads the sponsor URL from State.
 */
package io.melsator.sdk.main

internal val advSponsorUrl = State::advSponsorUrl
