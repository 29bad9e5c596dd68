/*
 * Reads the State's contact list, which is null until it is loaded.
 */
package io.melsator.sdk.whoswatching

import io.melsator.sdk.model.tinodecontact.TinodeContact

internal suspend fun State.readTinodeContacts(): List<TinodeContact>? = tinodeContacts
