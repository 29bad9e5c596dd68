/*
 * Telephony listener that stores each reported signal strength in the collector's lacPrefix field.
 */
package cn.jpush.android.cell;

import android.telephony.PhoneStateListener;

// Feeds the serving cell's signal strength (ASU) to the collector.
final class CellStateListener extends PhoneStateListener {

	private final CellInfoCollector collector;

	CellStateListener(CellInfoCollector collector) {
		this.collector = collector;
	}

	@Override
	public void onSignalStrengthChanged(int asu) {
		// Each callback overwrites the previous value, so only the latest reading is kept.
		collector.lacPrefix = asu;
	}
}
