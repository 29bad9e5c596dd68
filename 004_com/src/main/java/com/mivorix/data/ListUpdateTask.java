/*
 * Records one outcome between two cached player records: both receive the same bracketed label,
 * the record for key gains a win and the record for targetKey gains a death, and each record is
 * validated after its changes.
 */
package com.mivorix.data;

import java.util.List;

class ListUpdateTask implements Runnable {
    private final String key;
    private final int page;
    private final String targetKey;
    private final Article entry;
    private final boolean pinned;

    ListUpdateTask(String key, int page, String targetKey, Article entry, boolean pinned) {
        this.key = key;
        this.page = page;
        this.targetKey = targetKey;
        this.entry = entry;
        this.pinned = pinned;
    }

    @Override
    public void run() {
        PlayerRecord data = DataCache.findEntry(this.key);
        List<String> labels = data.getLabels();
        // Fields are joined by semicolons inside brackets, e.g. page 2, keys "a" and "b", title
        // "T", not pinned gives "[2;a;b;T;false]".
        labels.add("[" + this.page + ";" + this.key + ";" + this.targetKey + ";" + this.entry.getTitle() + ";" + this.pinned + "]");
        int flag = Messages.flag;
        data.setLabels(labels);
        data.setWins(data.getWins() + 1);
        data.validate();
        PlayerRecord value = DataCache.findEntry(this.targetKey);
        List<String> targetLabels = value.getLabels();
        // The label is rebuilt here from the same fields as above, so both records hold identical
        // text.
        targetLabels.add("[" + this.page + ";" + this.key + ";" + this.targetKey + ";" + this.entry.getTitle() + ";" + this.pinned + "]");
        value.setLabels(targetLabels);
        value.setDeaths(value.getDeaths() + 1);
        value.validate();
        if (com.google.gson.i.b != 0) {
            flag++;
            Messages.flag = flag;
        }
    }
}
