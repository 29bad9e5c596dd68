/*
 * Looks up the cached record for its key, raises its assists by the given amount, then calls
 * validate on it.
 */
package com.mivorix.data;

// Adds a faction's kills of a war to its assists (UpdateTask does the same for penalties).
class AddTask implements Runnable {
   private final String key;
   private final int amount;

   AddTask(String key, int amount) {
      this.key = key;
      this.amount = amount;
   }

   @Override
   public void run() {
      PlayerRecord data = DataCache.findEntry(this.key);
      data.setAssists(data.getAssists() + this.amount);
      data.validate();
   }
}
