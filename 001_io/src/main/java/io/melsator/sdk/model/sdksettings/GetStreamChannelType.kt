/*
 * Lists five channel kinds; kotlinx serialization encodes each by its constant name.
 */
package io.melsator.sdk.model.sdksettings

enum class GetStreamChannelType {
    LIVESTREAM,
    MESSAGING,
    TEAM,
    COMMERCE,
    GAMING
}
