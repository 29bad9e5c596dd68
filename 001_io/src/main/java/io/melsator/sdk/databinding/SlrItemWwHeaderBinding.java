/*
 * Holds the views of a header layout: an image, two text views and a share-link ConstraintLayout
 * with its own icon and text. Callers reach bind either directly with an existing view or through
 * inflate, which first inflates R.layout.slr_item_ww_header. bind checks six required children in
 * a fixed order and builds the binding only when all exist. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemWwHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView slFriendsText;

  @NonNull
  public final TextView slNoFriendsText;

  @NonNull
  public final ConstraintLayout slShareLink;

  @NonNull
  public final AppCompatImageView slShareLinkIcon;

  @NonNull
  public final TextView slShareLinkText;

  private SlrItemWwHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView4,
      @NonNull TextView slFriendsText, @NonNull TextView slNoFriendsText,
      @NonNull ConstraintLayout slShareLink, @NonNull AppCompatImageView slShareLinkIcon,
      @NonNull TextView slShareLinkText) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.slFriendsText = slFriendsText;
    this.slNoFriendsText = slNoFriendsText;
    this.slShareLink = slShareLink;
    this.slShareLinkIcon = slShareLinkIcon;
    this.slShareLinkText = slShareLinkText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemWwHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemWwHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The addView below is the only attaching step, and it runs
    // just when attachToParent is set.
    View root = inflater.inflate(R.layout.slr_item_ww_header, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemWwHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      // Lookups run in declaration order, and the first miss stops the block. If both
      // slFriendsText and slShareLinkText are absent, only slFriendsText is reported.
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.slFriendsText;
      TextView slFriendsText = ViewBindings.findChildViewById(rootView, id);
      if (slFriendsText == null) {
        break missingId;
      }

      id = R.id.slNoFriendsText;
      TextView slNoFriendsText = ViewBindings.findChildViewById(rootView, id);
      if (slNoFriendsText == null) {
        break missingId;
      }

      id = R.id.slShareLink;
      ConstraintLayout slShareLink = ViewBindings.findChildViewById(rootView, id);
      if (slShareLink == null) {
        break missingId;
      }

      // The icon is searched from rootView, not from slShareLink. It only needs to sit somewhere
      // under the root for the lookup to succeed.
      id = R.id.slShareLinkIcon;
      AppCompatImageView slShareLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (slShareLinkIcon == null) {
        break missingId;
      }

      id = R.id.slShareLinkText;
      TextView slShareLinkText = ViewBindings.findChildViewById(rootView, id);
      if (slShareLinkText == null) {
        break missingId;
      }

      // The root cast comes after every child check. A wrong root type surfaces as
      // ClassCastException, and only when all six children are present.
      return new SlrItemWwHeaderBinding((ConstraintLayout) rootView, imageView4, slFriendsText,
          slNoFriendsText, slShareLink, slShareLinkIcon, slShareLinkText);
    }
    // id still holds the value set just before the failed lookup, so the name reported matches the
    // child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
