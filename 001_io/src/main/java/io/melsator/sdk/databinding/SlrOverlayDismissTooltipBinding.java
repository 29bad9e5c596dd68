/*
 * Turns the slr_overlay_dismiss_tooltip layout into typed view references. An inflate overload
 * builds the view tree and hands its root to bind, which finds the animation view, button and text
 * view by ID and stores them with the root in final fields. Callers either inflate a new tree or
 * bind one that is already inflated, then show it through getRoot.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.melsator.sdk.R;

public final class SlrOverlayDismissTooltipBinding implements ViewBinding {

	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final LottieAnimationView slrLottieView;

	@NonNull
	public final AppCompatButton slrOkBtn;

	@NonNull
	public final AppCompatTextView slrTextView;

	private SlrOverlayDismissTooltipBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView slrLottieView,
										 @NonNull AppCompatButton slrOkBtn, @NonNull AppCompatTextView slrTextView) {
		this.rootView = rootView;
		this.slrLottieView = slrLottieView;
		this.slrOkBtn = slrOkBtn;
		this.slrTextView = slrTextView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static SlrOverlayDismissTooltipBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Inflates without attaching, so a non-null parent only supplies layout parameters; the root
	 * is added to parent only when attachToParent is true, and parent must be non-null in that
	 * case.
	 */
	@NonNull
	public static SlrOverlayDismissTooltipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
										   boolean attachToParent) {
		View root = inflater.inflate(R.layout.slr_overlay_dismiss_tooltip, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static SlrOverlayDismissTooltipBinding bind(@NonNull View rootView) {
		int id;
		// Any failed lookup breaks out of this block with id still holding the ID that failed, so
		// a single error path serves all three views. Lookups run in field order, so if both the
		// button and the text view are absent, the button's name is the one reported.
		missingId:
		{
			id = R.id.slrLottieView;
			LottieAnimationView slrLottieView = ViewBindings.findChildViewById(rootView, id);
			if (slrLottieView == null) {
				break missingId;
			}

			id = R.id.slrOkBtn;
			AppCompatButton slrOkBtn = ViewBindings.findChildViewById(rootView, id);
			if (slrOkBtn == null) {
				break missingId;
			}

			id = R.id.slrTextView;
			AppCompatTextView slrTextView = ViewBindings.findChildViewById(rootView, id);
			if (slrTextView == null) {
				break missingId;
			}

			// Reached only when all three children were found; the cast needs the layout's root
			// element to be a ConstraintLayout.
			return new SlrOverlayDismissTooltipBinding((ConstraintLayout) rootView, slrLottieView, slrOkBtn, slrTextView);
		}
		// Converts the numeric ID into its package:type/entry resource name for the exception
		// message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

}
