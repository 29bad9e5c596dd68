/*
 * Holds typed references to the child views of the slr_fragment_games_terms layout, so callers
 * skip repeated lookups. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up each required child by id in a fixed order, wraps the toolbar view in a nested binding,
 * and builds an instance only when every child is found. The root must be a ConstraintLayout, and
 * getRoot returns that same object.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

public final class SlrFragmentGamesTermsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slBody;

  @NonNull
  public final MaterialButton slGotIt;

  @NonNull
  public final TextView slHeader;

  @NonNull
  public final NestedScrollView slNSV;

  @NonNull
  public final ImageView slSponsor;

  /**
   * Holds a nested binding, not a plain View, so callers reach the toolbar layout's children
   * through this object's fields.
   */
  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentGamesTermsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView slBody,
      @NonNull MaterialButton slGotIt, @NonNull TextView slHeader, @NonNull NestedScrollView slNSV,
      @NonNull ImageView slSponsor, @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slBody = slBody;
    this.slGotIt = slGotIt;
    this.slHeader = slHeader;
    this.slNSV = slNSV;
    this.slSponsor = slSponsor;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentGamesTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentGamesTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. Attaching is done
    // below with addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.slr_fragment_games_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentGamesTermsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names it in the error below.
    int id;
    missingId: {
      id = R.id.slBody;
      TextView slBody = ViewBindings.findChildViewById(rootView, id);
      if (slBody == null) {
        break missingId;
      }

      id = R.id.slGotIt;
      MaterialButton slGotIt = ViewBindings.findChildViewById(rootView, id);
      if (slGotIt == null) {
        break missingId;
      }

      id = R.id.slHeader;
      TextView slHeader = ViewBindings.findChildViewById(rootView, id);
      if (slHeader == null) {
        break missingId;
      }

      id = R.id.slNSV;
      NestedScrollView slNSV = ViewBindings.findChildViewById(rootView, id);
      if (slNSV == null) {
        break missingId;
      }

      id = R.id.slSponsor;
      ImageView slSponsor = ViewBindings.findChildViewById(rootView, id);
      if (slSponsor == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This runs only after every earlier lookup in the block succeeded. What it checks inside
      // the toolbar view is decided by SlrToolbarLayoutBinding.bind.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      // The cast throws ClassCastException if the root is any other view type, even when all
      // children were found.
      return new SlrFragmentGamesTermsBinding((ConstraintLayout) rootView, slBody, slGotIt,
          slHeader, slNSV, slSponsor, binding_toolbar);
    }
    // This is reached only through a break, so id is the first missing view in check order. If
    // slGotIt and slSponsor are both absent, the message names slGotIt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
