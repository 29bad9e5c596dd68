package com.mivorix.data;

import java.util.Comparator;

class DescendingRankComparator implements Comparator<PlayerData>
{
	@Override
	public int compare(final PlayerData p1, final PlayerData p2)
	{
		return p2.score() - p1.score();
	}
}
