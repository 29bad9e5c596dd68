package com.mivorix.data;

import java.util.Comparator;
import java.util.List;

public class PlayerRecord {
	public static Comparator<PlayerRecord> scoreOrder = new DescendingRankComparator();
	
	private int assists;
	private int deaths;
	private int wins;
	private int penalties;
	private List<String> labels;
	
	/** Name of the player this record belongs to. */
	private String name;

	/**
	 * Creates a record for the given player name.
	 * @param playerName 
	 *     The name of the player.
	 */
	public PlayerRecord(String playerName) {
		super();
		name = playerName;
	}
	
	/**
	 * Hands this record to {@link PlayerDataStore#savePlayer}.
	 * 
	 * @return
	 *     The result reported by the data store.
	 */
	public boolean validate() {
		
		if (!PlayerDataStore.savePlayer(this)) {
			return false;
		}
		else{
			return true;
		}

	}
	
	public String getName() {
		return name;
	}
	
	public void setWins(int amount) {
		wins = amount;
	}
	
	public void setDeaths(int amount) {
		deaths = amount;
	}
	
	public int getDeathAssistSum() {
		return deaths+assists;
	}

	public int getWins() {
		return wins;
	}
	public int getDeaths() {
		return deaths;
	}
	public int getPenalties() {
		return penalties;
	}

	public int getAssists() {
		return assists;
	}
	
	public void setPenalties(int amount) {
		penalties = amount;
	}
	
	public void setAssists(int amount) {
		assists = amount;
	}
	
	public void setLabels(List<String> value) {
		labels = value;
	}

	public List<String> getLabels() {
		return labels;
	}

	/**
	 * Assigns a numeric value to the worth of a player's performance.
	 * @return
	 *     The player's score.
	 */
	public int score() {
		return wins*20 + deaths*-10 + assists*10 + penalties*-5;
	}
}
