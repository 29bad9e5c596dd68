package com.mivorix.data;

import com.mivorix.Config;
import com.mivorix.functions.GeneralUtils;

/**
 * Loads stored player data for each faction name that is not a recipient, then clears the data
 * cache index.
 */
class ArenaLoader implements Runnable {

	@Override
	public void run() {
		for(String erer : Config.ArenaIndex.getFactionNames()) {
			if(!GeneralUtils.isRecipient(erer)) {
				PlayerDataStore.loadPlayer(erer);
			}
		}

		DataCache.clearIndex();
	}

}
