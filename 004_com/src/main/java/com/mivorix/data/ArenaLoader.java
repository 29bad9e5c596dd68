package com.mivorix.data;

import com.mivorix.Plugin2;
import com.mivorix.functions.GeneralUtils;

class ArenaLoader implements Runnable {

	@Override
	public void run() {
		for(String erer : Plugin2.arenaIndex.getNames()) {
			if(!GeneralUtils.isRecipient(erer)) {
				PlayerDataStore.loadPlayer(erer);
			}
		}

		DataCache.clearIndex();
	}

}
