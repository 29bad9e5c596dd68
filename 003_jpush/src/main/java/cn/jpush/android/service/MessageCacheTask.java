/*
 * Runs one pass over a single cached message: it creates the shared PushCacheManager.dataStore
 * from the owner's context if needed, reads the row for cacheId into the shared
 * PushCacheManager.cacheEntry, and then rewrites that row according to its status and remaining
 * count. A count above 1 is decremented. A count of exactly 1 delivers the content through
 * owner.deliver once its push time has passed, then zeroes the row. The store and the entry object
 * are static fields of PushCacheManager, so every task reads and writes the same instances.
 */
package cn.jpush.android.service;

import android.database.Cursor;

import cn.jpush.android.data.PushDataStore;
import cn.jpush.android.util.Logger;

final class MessageCacheTask implements Runnable {
	
	final PushCacheManager owner;
	final long cacheId;

	MessageCacheTask(PushCacheManager owner, long cacheId ) {
		this.owner = owner;		
		this.cacheId = cacheId;
	}
	
	@Override
	public final void run() {		
		// If both dataStore and owner.context are null, the open call below throws, and the catch
		// returns without any update.
		if (null == PushCacheManager.dataStore  && 
				null != owner.context ) {
			PushCacheManager.dataStore = 
				new PushDataStore(owner.context);
		}
		
		Cursor c = null;
		try {
			PushCacheManager.dataStore.open();				
			c = PushCacheManager.dataStore.query(cacheId, 
					0);				
			// readEntry fills the shared cacheEntry in place, so every branch below reads the
			// values of this cacheId's row.
			PushCacheManager.dataStore.readEntry(c, PushCacheManager.cacheEntry);
			// A status of 1 takes priority over the count: the row is rewritten with 0 in the
			// second argument and 1 in the third, and nothing is delivered.
			if (1 == PushCacheManager.cacheEntry.getStatus()) {			
				Logger.debug();
				PushCacheManager.dataStore.update(
						PushCacheManager.cacheEntry.getId(), 
						0, 
						1, 
						0, 
						PushCacheManager.cacheEntry.getContent(),
						PushCacheManager.cacheEntry.getPushTime(),
						PushCacheManager.cacheEntry.getExtra());
			} else if (PushCacheManager.cacheEntry.getRemainingCount() > 1){
				// For example, a remaining count of 3 is stored as 2, with 0 in the third
				// argument.
				Logger.debug();
				PushCacheManager.dataStore.update(
						PushCacheManager.cacheEntry.getId(), 
						PushCacheManager.cacheEntry.getRemainingCount() - 1, 
						0,
						0, 
						PushCacheManager.cacheEntry.getContent(),
						PushCacheManager.cacheEntry.getPushTime(),
						PushCacheManager.cacheEntry.getExtra());
			} else if (PushCacheManager.cacheEntry.getRemainingCount() == 1) {
				Logger.debug();

				long current = System.currentTimeMillis();
				
				//Compare the push time and current time, it the push time is later than current time,
				//then don't send the message.
				if (PushCacheManager.cacheEntry.getPushTime() > current) {
					Logger.debug();
				} else {
					
					//Deliver the cached message
					owner.deliver(
							owner.context,
							PushCacheManager.cacheEntry.getContent(),
							owner.target,
							"");
					
					// Writing 0 as the count means a later run for this id matches none of the
					// count branches and only logs, unless the status is 1.
					PushCacheManager.dataStore.update(
							PushCacheManager.cacheEntry.getId(), 
							0,
							0,
							0, 
							PushCacheManager.cacheEntry.getContent(),
							PushCacheManager.cacheEntry.getPushTime(),
							PushCacheManager.cacheEntry.getExtra());
				}					
			} else {
				Logger.debug();
			}
			PushCacheManager.dataStore.close();
		} catch (Exception e) {
			//Don't throw the exception
			return;
		} finally { 
			// The cursor is closed on both the success path and the exception path.
			if (null != c) {
				c.close();
			}
		}
	}
}
