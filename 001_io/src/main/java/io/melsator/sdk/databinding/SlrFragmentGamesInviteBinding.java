/*
 * Binds the games invite layout to typed fields. inflate builds the tree under a ConstraintLayout
 * root and hands it to bind, which looks up eight required children in a fixed order. All eight
 * must exist; the first absent one stops bind with a NullPointerException whose message carries
 * that view's resource name. After binding, callers work with the screen through the public
 * fields, such as the Lottie animation view, the MaterialButton and the user name and icon views.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

public final class SlrFragmentGamesInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView slCloseImage;

  @NonNull
  public final LottieAnimationView slLottie;

  @NonNull
  public final TextView slMessage;

  @NonNull
  public final MaterialButton slPlay;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View slShadowView;

  @NonNull
  public final ConstraintLayout slUserContainer;

  @NonNull
  public final AppCompatImageView slUserIcon;

  @NonNull
  public final TextView slUserName;

  /**
   * Private, so instances come only from bind, which passes in non-null views all found under the
   * same root.
   */
  private SlrFragmentGamesInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView slCloseImage, @NonNull LottieAnimationView slLottie,
      @NonNull TextView slMessage, @NonNull MaterialButton slPlay, @NonNull View slShadowView,
      @NonNull ConstraintLayout slUserContainer, @NonNull AppCompatImageView slUserIcon,
      @NonNull TextView slUserName) {
    this.rootView = rootView;
    this.slCloseImage = slCloseImage;
    this.slLottie = slLottie;
    this.slMessage = slMessage;
    this.slPlay = slPlay;
    this.slShadowView = slShadowView;
    this.slUserContainer = slUserContainer;
    this.slUserIcon = slUserIcon;
    this.slUserName = slUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentGamesInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout params come only from the
    // layout file, not from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentGamesInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_games_invite, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, because the view is added here by
      // hand after inflating.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentGamesInviteBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Lookups run slCloseImage, slLottie, slMessage, slPlay, slShadowView, slUserContainer,
    // slUserIcon, slUserName. If both slPlay and slUserName were missing, only slPlay would be
    // named, because the break happens at the first null.
    missingId: {
      id = R.id.slCloseImage;
      AppCompatImageView slCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (slCloseImage == null) {
        break missingId;
      }

      id = R.id.slLottie;
      LottieAnimationView slLottie = ViewBindings.findChildViewById(rootView, id);
      if (slLottie == null) {
        break missingId;
      }

      id = R.id.slMessage;
      TextView slMessage = ViewBindings.findChildViewById(rootView, id);
      if (slMessage == null) {
        break missingId;
      }

      id = R.id.slPlay;
      MaterialButton slPlay = ViewBindings.findChildViewById(rootView, id);
      if (slPlay == null) {
        break missingId;
      }

      id = R.id.slShadowView;
      View slShadowView = ViewBindings.findChildViewById(rootView, id);
      if (slShadowView == null) {
        break missingId;
      }

      id = R.id.slUserContainer;
      ConstraintLayout slUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (slUserContainer == null) {
        break missingId;
      }

      id = R.id.slUserIcon;
      AppCompatImageView slUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (slUserIcon == null) {
        break missingId;
      }

      id = R.id.slUserName;
      TextView slUserName = ViewBindings.findChildViewById(rootView, id);
      if (slUserName == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the cast requires the layout's root
      // to be a ConstraintLayout.
      return new SlrFragmentGamesInviteBinding((ConstraintLayout) rootView, slCloseImage, slLottie,
          slMessage, slPlay, slShadowView, slUserContainer, slUserIcon, slUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
