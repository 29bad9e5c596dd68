/*
 * Adds a fixed amount to the penalties of the record found by key in DataCache, then validates
 * that record.
 */
package com.mivorix.data;

class UpdateTask implements Runnable {
   private final String key;
   private final int amount;

   UpdateTask(String key, int amount) {
      this.key = key;
      this.amount = amount;
   }

   @Override
   public void run() {
      PlayerRecord data = DataCache.findEntry(this.key);
      data.setPenalties(data.getPenalties() + this.amount);
      data.validate();
   }
}
