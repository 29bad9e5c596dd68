/*
 * Lists the event kinds a TinodePres can report, including UNRECOGNIZED.
 */
package io.melsator.sdk.model.tinodecontact

enum class TinodeWhat {
    UPD,
    OFF,
    ON,
    MSG,
    ACS,
    UNRECOGNIZED, UA, GONE
}
