/*
 * Binds the views of the slr_fragment_stream_layer_invite layout to typed fields. inflate builds
 * the tree and passes it to bind. bind looks up the seven child views by id and either throws
 * naming the first one missing, or hands all of them to the private constructor. Every lookup is
 * checked, so none of the public fields is ever null.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;
import io.melsator.sdk.invite.view.InviteTourView;

public final class SlrFragmentMelsaTorInviteBinding implements ViewBinding {
  /**
   * The root that bind received, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final AppCompatImageView slCloseImage;

  @NonNull
  public final AppCompatImageView slInfoIconIV;

  @NonNull
  public final AppCompatTextView slInfoTitleTV;

  @NonNull
  public final MaterialButton slStartBT;

  @NonNull
  public final View slSwipeView;

  @NonNull
  public final InviteTourView slTourView;

  /**
   * Called only from bind once all seven views are found, so every argument is non-null.
   */
  private SlrFragmentMelsaTorInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull View separatorView, @NonNull AppCompatImageView slCloseImage,
      @NonNull AppCompatImageView slInfoIconIV, @NonNull AppCompatTextView slInfoTitleTV,
      @NonNull MaterialButton slStartBT, @NonNull View slSwipeView,
      @NonNull InviteTourView slTourView) {
    this.rootView = rootView;
    this.separatorView = separatorView;
    this.slCloseImage = slCloseImage;
    this.slInfoIconIV = slInfoIconIV;
    this.slInfoTitleTV = slInfoTitleTV;
    this.slStartBT = slStartBT;
    this.slSwipeView = slSwipeView;
    this.slTourView = slTourView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentMelsaTorInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentMelsaTorInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root stays the layout's own root because attach is false here. The parent only supplies
    // layout params, and the addView below does the attaching, which requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.slr_fragment_stream_layer_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentMelsaTorInviteBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Checks run in field order, so if slStartBT and slTourView are both missing, the error names
    // slStartBT.
    missingId: {
      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.slCloseImage;
      AppCompatImageView slCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (slCloseImage == null) {
        break missingId;
      }

      id = R.id.slInfoIconIV;
      AppCompatImageView slInfoIconIV = ViewBindings.findChildViewById(rootView, id);
      if (slInfoIconIV == null) {
        break missingId;
      }

      id = R.id.slInfoTitleTV;
      AppCompatTextView slInfoTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slInfoTitleTV == null) {
        break missingId;
      }

      id = R.id.slStartBT;
      MaterialButton slStartBT = ViewBindings.findChildViewById(rootView, id);
      if (slStartBT == null) {
        break missingId;
      }

      id = R.id.slSwipeView;
      View slSwipeView = ViewBindings.findChildViewById(rootView, id);
      if (slSwipeView == null) {
        break missingId;
      }

      id = R.id.slTourView;
      InviteTourView slTourView = ViewBindings.findChildViewById(rootView, id);
      if (slTourView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
      // root view is not a ConstraintLayout.
      return new SlrFragmentMelsaTorInviteBinding((ConstraintLayout) rootView, separatorView,
          slCloseImage, slInfoIconIV, slInfoTitleTV, slStartBT, slSwipeView, slTourView);
    }
    // getResourceName turns the numeric id left by the failed check into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
