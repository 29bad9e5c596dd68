/*
 * Sorts cached player records by score and numbers them from 1 into entriesById in that order. It
 * then refreshes every registered sign and assigns the same map to a second field.
 */
package com.mivorix.data;

import java.util.Collections;
import java.util.HashMap;

class IndexRebuildTask implements Runnable {
    public void run() {
        Collections.sort(DataCache.entries, PlayerRecord.scoreOrder);
        int playerIndex = 0;
        for (PlayerRecord pd : DataCache.entries)
            DataCache.entriesById.put(++playerIndex, pd);
        SignRegistry.refreshAll();
        DataCache.entriesByIdAlt = (HashMap) DataCache.entriesById;
    }
}
