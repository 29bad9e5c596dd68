/*
 * Turns the slr_predictions_leaderboard_item layout into typed references for a leaderboard row's
 * texts and images. The inflate overloads build the tree and pass its root to bind. bind casts the
 * root once, then finds seven children by ID before constructing the holder. The itemLayout field
 * is not looked up; it is the root view itself, stored a second time.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import io.melsator.sdk.R;

public final class SlrPredictionsLeaderboardItemBinding implements ViewBinding {

	@NonNull
	private final ConstraintLayout rootView;

	/**
	 * The same object as rootView, because bind assigns the cast root here instead of finding a
	 * child by ID.
	 */
	@NonNull
	public final ConstraintLayout itemLayout;

	@NonNull
	public final TextView slPts;

	@NonNull
	public final TextView slRank;

	@NonNull
	public final TextView slScore;

	@NonNull
	public final ImageView slStar;

	@NonNull
	public final ShapeableImageView slUserIcon;

	@NonNull
	public final TextView slUserName;

	@NonNull
	public final ImageView slWinner;

	private SlrPredictionsLeaderboardItemBinding(@NonNull ConstraintLayout rootView,
											  @NonNull ConstraintLayout itemLayout, @NonNull TextView slPts,@NonNull TextView slRank,
											  @NonNull TextView slScore, @NonNull ImageView slStar,
											  @NonNull ShapeableImageView slUserIcon, @NonNull TextView slUserName,
											  @NonNull ImageView slWinner) {
		this.rootView = rootView;
		this.itemLayout = itemLayout;
		this.slPts = slPts;
		this.slRank = slRank;
		this.slScore = slScore;
		this.slStar = slStar;
		this.slUserIcon = slUserIcon;
		this.slUserName = slUserName;
		this.slWinner = slWinner;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static SlrPredictionsLeaderboardItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Inflates with parent used only for layout parameters; when attachToParent is true, the root
	 * is added to parent, which must then be non-null.
	 */
	@NonNull
	public static SlrPredictionsLeaderboardItemBinding inflate(@NonNull LayoutInflater inflater,
											 @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.slr_predictions_leaderboard_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static SlrPredictionsLeaderboardItemBinding bind(@NonNull View rootView) {
		// This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
		// ClassCastException even if every child ID is present.
		ConstraintLayout itemLayout = (ConstraintLayout) rootView;

		int id;
		// Lookups run from slPts to slWinner, and id tracks the current one; the first absent view
		// breaks out of the block with its ID kept for the error message.
		missingId:
		{
			id = R.id.slPts;
			TextView slPts = ViewBindings.findChildViewById(rootView, id);
			if (slPts == null) {
				break missingId;
			}

			id = R.id.slRank;
			TextView slRank = ViewBindings.findChildViewById(rootView, id);
			if (slRank == null) {
				break missingId;
			}

			id = R.id.slScore;
			TextView slScore = ViewBindings.findChildViewById(rootView, id);
			if (slScore == null) {
				break missingId;
			}

			id = R.id.slStar;
			ImageView slStar = ViewBindings.findChildViewById(rootView, id);
			if (slStar == null) {
				break missingId;
			}

			id = R.id.slUserIcon;
			ShapeableImageView slUserIcon = ViewBindings.findChildViewById(rootView, id);
			if (slUserIcon == null) {
				break missingId;
			}

			id = R.id.slUserName;
			TextView slUserName = ViewBindings.findChildViewById(rootView, id);
			if (slUserName == null) {
				break missingId;
			}

			id = R.id.slWinner;
			ImageView slWinner = ViewBindings.findChildViewById(rootView, id);
			if (slWinner == null) {
				break missingId;
			}

			// Both rootView and itemLayout refer to the one root view; the second cast is needed
			// only because rootView is still typed as View.
			return new SlrPredictionsLeaderboardItemBinding((ConstraintLayout) rootView, itemLayout, slPts, slRank,
					slScore, slStar, slUserIcon, slUserName, slWinner);
		}
		// Maps the failing numeric ID to its resource name for the thrown message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

}
