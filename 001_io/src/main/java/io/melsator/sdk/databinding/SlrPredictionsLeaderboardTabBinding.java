/*
 * Binds the slr_predictions_leaderboard_tab layout, whose contents are inflated into a required
 * parent. That parent is then bound as the root, and its single text view is looked up by ID.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrPredictionsLeaderboardTabBinding implements ViewBinding {

	@NonNull
	private final View rootView;

	@NonNull
	public final TextView tabText;

	private SlrPredictionsLeaderboardTabBinding(@NonNull View rootView, @NonNull TextView tabText) {
		this.rootView = rootView;
		this.tabText = tabText;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootView;
	}

	@NonNull
	public static SlrPredictionsLeaderboardTabBinding inflate(@NonNull LayoutInflater inflater,
													@NonNull ViewGroup parent) {
		if (parent == null) {
			throw new NullPointerException("parent");
		}
		inflater.inflate(R.layout.slr_predictions_leaderboard_tab, parent);
		return bind(parent);
	}

	/**
	 * Accepts any View without a cast; it fails with a NullPointerException naming tabText when
	 * that view is not found under rootView.
	 */
	@NonNull
	public static SlrPredictionsLeaderboardTabBinding bind(@NonNull View rootView) {
		int id;
		missingId:
		{
			id = R.id.tabText;
			TextView tabText = ViewBindings.findChildViewById(rootView, id);
			if (tabText == null) {
				break missingId;
			}

			return new SlrPredictionsLeaderboardTabBinding(rootView, tabText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

}
