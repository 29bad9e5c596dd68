/*
 * Returns the tinodeContacts list held in a State, which defaults to empty.
 */
package io.melsator.sdk.messaging.sendmessage

import io.melsator.sdk.model.tinodecontact.TinodeContact

internal object TinodeContactsSelector {
    suspend operator fun invoke(state: State): List<TinodeContact> = state.tinodeContacts
}
