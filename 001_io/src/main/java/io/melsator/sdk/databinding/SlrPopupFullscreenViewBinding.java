/*
 * Binds the slr_popup_fullscreen_view layout, which is inflated straight into a caller-supplied
 * parent rather than as a standalone tree. Because of that, the parent itself becomes the
 * binding's root, and bind looks up the close button, the logo and the full-screen content view
 * beneath it. The only entry point for creating the views requires that parent.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.video.SLRContentFullScreenView;
import io.melsator.sdk.R;

public final class SlrPopupFullscreenViewBinding implements ViewBinding {

	@NonNull
	private final View rootView;

	@NonNull
	public final ConstraintLayout slCloseButton;

	@NonNull
	public final ImageView slCompanyLogo;

	@NonNull
	public final SLRContentFullScreenView slContentFullScreenView;

	private SlrPopupFullscreenViewBinding(@NonNull View rootView, @NonNull ConstraintLayout slCloseButton,
									   @NonNull ImageView slCompanyLogo,
									   @NonNull SLRContentFullScreenView slContentFullScreenView) {
		this.rootView = rootView;
		this.slCloseButton = slCloseButton;
		this.slCompanyLogo = slCompanyLogo;
		this.slContentFullScreenView = slContentFullScreenView;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootView;
	}

	@NonNull
	public static SlrPopupFullscreenViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		if (parent == null) {
			throw new NullPointerException("parent");
		}
		inflater.inflate(R.layout.slr_popup_fullscreen_view, parent);
		return bind(parent);
	}

	/**
	 * No cast is made here, so rootView can be any View that contains the three IDs, such as the
	 * parent passed to inflate.
	 */
	@NonNull
	public static SlrPopupFullscreenViewBinding bind(@NonNull View rootView) {
		int id;
		missingId:
		{
			id = R.id.slCloseButton;
			ConstraintLayout slCloseButton = ViewBindings.findChildViewById(rootView, id);
			if (slCloseButton == null) {
				break missingId;
			}

			id = R.id.slCompanyLogo;
			ImageView slCompanyLogo = ViewBindings.findChildViewById(rootView, id);
			if (slCompanyLogo == null) {
				break missingId;
			}

			id = R.id.slContentFullScreenView;
			SLRContentFullScreenView slContentFullScreenView = ViewBindings.findChildViewById(rootView, id);
			if (slContentFullScreenView == null) {
				break missingId;
			}

			return new SlrPopupFullscreenViewBinding(rootView, slCloseButton, slCompanyLogo, slContentFullScreenView);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

}
