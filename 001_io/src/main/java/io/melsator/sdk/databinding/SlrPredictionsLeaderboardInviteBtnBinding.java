/*
 * Turns the slr_predictions_leaderboard_invite_btn layout into typed references for seven views
 * under a ConstraintLayout root. The inflate overloads create the tree and pass its root to bind.
 * bind looks up each view by ID in field order and builds the holder only if all seven exist;
 * otherwise it throws a NullPointerException naming the first missing ID. The fields are final and
 * are set once, in the private constructor.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrPredictionsLeaderboardInviteBtnBinding implements ViewBinding {

	/**
	 * The inflated layout's root, returned by getRoot; it is separate from slInviteButton and
	 * slFriendsIcon, which are ConstraintLayouts found beneath it.
	 */
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ConstraintLayout slFriendsIcon;

	@NonNull
	public final TextView slHeader;

	@NonNull
	public final ImageView slIcon;

	@NonNull
	public final ImageView slInviteArrow;

	@NonNull
	public final ConstraintLayout slInviteButton;

	@NonNull
	public final ImageView slInviteLinkArrow;

	@NonNull
	public final LinearLayoutCompat slLL;

	private SlrPredictionsLeaderboardInviteBtnBinding(@NonNull ConstraintLayout rootView,
												   @NonNull ConstraintLayout slFriendsIcon, @NonNull TextView slHeader,
												   @NonNull ImageView slIcon, @NonNull ImageView slInviteArrow,
												   @NonNull ConstraintLayout slInviteButton,
												   @NonNull ImageView slInviteLinkArrow,
												   @NonNull LinearLayoutCompat slLL) {
		this.rootView = rootView;
		this.slFriendsIcon = slFriendsIcon;
		this.slHeader = slHeader;
		this.slIcon = slIcon;
		this.slInviteArrow = slInviteArrow;
		this.slInviteButton = slInviteButton;
		this.slInviteLinkArrow = slInviteLinkArrow;
		this.slLL = slLL;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static SlrPredictionsLeaderboardInviteBtnBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * A non-null parent only supplies layout parameters during inflation; the view is added to
	 * parent later, and only if attachToParent is true, which then requires parent to be non-null.
	 */
	@NonNull
	public static SlrPredictionsLeaderboardInviteBtnBinding inflate(@NonNull LayoutInflater inflater,
														 @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.slr_predictions_leaderboard_invite_btn, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static SlrPredictionsLeaderboardInviteBtnBinding bind(@NonNull View rootView) {
		int id;
		// id is reassigned before each lookup so that a break leaves the failing ID in it. With
		// seven lookups in sequence, for example, a layout without slIcon and slLL reports slIcon,
		// because the check for slIcon runs first.
		missingId:
		{
			id = R.id.slFriendsIcon;
			ConstraintLayout slFriendsIcon = ViewBindings.findChildViewById(rootView, id);
			if (slFriendsIcon == null) {
				break missingId;
			}

			id = R.id.slHeader;
			TextView slHeader = ViewBindings.findChildViewById(rootView, id);
			if (slHeader == null) {
				break missingId;
			}

			id = R.id.slIcon;
			ImageView slIcon = ViewBindings.findChildViewById(rootView, id);
			if (slIcon == null) {
				break missingId;
			}

			id = R.id.slInviteArrow;
			ImageView slInviteArrow = ViewBindings.findChildViewById(rootView, id);
			if (slInviteArrow == null) {
				break missingId;
			}

			id = R.id.slInviteButton;
			ConstraintLayout slInviteButton = ViewBindings.findChildViewById(rootView, id);
			if (slInviteButton == null) {
				break missingId;
			}

			id = R.id.slInviteLinkArrow;
			ImageView slInviteLinkArrow = ViewBindings.findChildViewById(rootView, id);
			if (slInviteLinkArrow == null) {
				break missingId;
			}

			// The local variable slLl is passed to the slLL field through the constructor.
			id = R.id.slLL;
			LinearLayoutCompat slLl = ViewBindings.findChildViewById(rootView, id);
			if (slLl == null) {
				break missingId;
			}

			// Runs only after every lookup has succeeded; the root must be a ConstraintLayout for
			// the cast to succeed.
			return new SlrPredictionsLeaderboardInviteBtnBinding((ConstraintLayout) rootView,
					slFriendsIcon, slHeader, slIcon, slInviteArrow, slInviteButton, slInviteLinkArrow, slLl);
		}
		// Turns the failing numeric ID into a resource name so that the exception says which view
		// the layout lacks.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

}
