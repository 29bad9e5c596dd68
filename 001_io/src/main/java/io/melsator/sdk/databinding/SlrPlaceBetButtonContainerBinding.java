/*
 * Turns the slr_place_bet_button_container layout into typed view references. Inflating builds the
 * tree and passes its root to bind, which finds four views by ID: a problem text, a nested
 * ConstraintLayout, an icon and a title. It keeps them, along with the ConstraintLayout root, in
 * final fields. When any of the four is absent, bind throws a NullPointerException that names the
 * first missing ID.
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

import io.melsator.sdk.R;

public final class SlrPlaceBetButtonContainerBinding implements ViewBinding {

	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final TextView slGameProblem;

	/**
	 * A ConstraintLayout inside the root, found by its own ID; it is a different view from
	 * rootView.
	 */
	@NonNull
	public final ConstraintLayout slPlaceBet;

	@NonNull
	public final ImageView slPlaceBetIcon;

	@NonNull
	public final TextView slPlaceBetTitle;

	private SlrPlaceBetButtonContainerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView slGameProblem,
										   @NonNull ConstraintLayout slPlaceBet, @NonNull ImageView slPlaceBetIcon,
										   @NonNull TextView slPlaceBetTitle) {
		this.rootView = rootView;
		this.slGameProblem = slGameProblem;
		this.slPlaceBet = slPlaceBet;
		this.slPlaceBetIcon = slPlaceBetIcon;
		this.slPlaceBetTitle = slPlaceBetTitle;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static SlrPlaceBetButtonContainerBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * The parent is passed to the inflater only for layout parameters; attaching happens
	 * afterwards through addView when attachToParent is true, which needs a non-null parent.
	 */
	@NonNull
	public static SlrPlaceBetButtonContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
										 boolean attachToParent) {
		View root = inflater.inflate(R.layout.slr_place_bet_button_container, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static SlrPlaceBetButtonContainerBinding bind(@NonNull View rootView) {
		int id;
		// The lookups run in the order listed, and id is updated before each one. If slPlaceBet
		// and slPlaceBetTitle are both absent, the break fires at slPlaceBet and that name is
		// reported.
		missingId:
		{
			id = R.id.slGameProblem;
			TextView slGameProblem = ViewBindings.findChildViewById(rootView, id);
			if (slGameProblem == null) {
				break missingId;
			}

			id = R.id.slPlaceBet;
			ConstraintLayout slPlaceBet = ViewBindings.findChildViewById(rootView, id);
			if (slPlaceBet == null) {
				break missingId;
			}

			id = R.id.slPlaceBetIcon;
			ImageView slPlaceBetIcon = ViewBindings.findChildViewById(rootView, id);
			if (slPlaceBetIcon == null) {
				break missingId;
			}

			id = R.id.slPlaceBetTitle;
			TextView slPlaceBetTitle = ViewBindings.findChildViewById(rootView, id);
			if (slPlaceBetTitle == null) {
				break missingId;
			}

			// Reached only once all four lookups succeed; the root must be a ConstraintLayout or
			// the cast throws ClassCastException.
			return new SlrPlaceBetButtonContainerBinding((ConstraintLayout) rootView, slGameProblem, slPlaceBet,
					slPlaceBetIcon, slPlaceBetTitle);
		}
		// Resolves the failing numeric ID to its resource name for the error message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

}
