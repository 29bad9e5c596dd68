/*
 * Holds one statistics row, filled only by StatsDbHelper.readRecord in this package and read
 * outside through getters.
 */
package cn.jpush.android.data;

// One row of the play statistics: counts for an id, by how long each play lasted.
public final class StatsRecord {

	String id;
	String packageName;
	String identifier;
	String version;
	String action;
	int interruptedCount;
	int count;
	int shortCount;
	int mediumCount;
	int longCount;
	int extraCount;

	public String getId() {
		return id;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getVersion() {
		return version;
	}

	public String getAction() {
		return action;
	}

	public int getInterruptedCount() {
		return interruptedCount;
	}

	public int getCount() {
		return count;
	}

	public int getShortCount() {
		return shortCount;
	}

	public int getMediumCount() {
		return mediumCount;
	}

	public int getLongCount() {
		return longCount;
	}

	public int getExtraCount() {
		return extraCount;
	}
}
