/*
 * Orders Tinode contacts by chat name, ignoring case; compareValues puts a null name before any
 * non-null one.
 */
package io.melsator.sdk.usecases

import io.melsator.sdk.model.tinodecontact.TinodeContact

internal class ChatNameComparator : Comparator<TinodeContact> {
    override fun compare(first: TinodeContact, second: TinodeContact): Int {
        return compareValues(first.chatName?.lowercase(), second.chatName?.lowercase())
    }
}
