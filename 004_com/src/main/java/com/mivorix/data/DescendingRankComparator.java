/*
 * Orders player records by score, so the highest score sorts first.
 */
package com.mivorix.data;

import java.util.Comparator;

class DescendingRankComparator implements Comparator<PlayerRecord>
{
	@Override
	public int compare(final PlayerRecord p1, final PlayerRecord p2)
	{
		// For example, p1 scoring 10 and p2 scoring 7 gives -3, so p1 comes first.
		return p2.score() - p1.score();
	}
}
