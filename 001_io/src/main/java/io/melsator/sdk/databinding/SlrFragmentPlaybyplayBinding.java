/*
 * Binds the slr_fragment_playbyplay layout, whose root is a NestedScrollView, to seven typed
 * fields, including the custom EventTeamsInfoView and FormationView. inflate creates the tree and
 * delegates to bind. bind looks up six children by id and takes the remaining field from the root
 * itself before calling the private constructor. Lookups stop at the first missing id, which is
 * then reported by resource name.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.EventTeamsInfoView;
import io.melsator.sdk.R;
import io.melsator.sdk.statistics.soccer.views.FormationView;

public final class SlrFragmentPlaybyplayBinding implements ViewBinding {
  /**
   * Same object as slPlayByPlayCoordinatorLayout; both hold the view that was passed to bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EventTeamsInfoView slBasketballPlayByPlayEventInfoView;

  @NonNull
  public final RecyclerView slBasketballPlayByPlayRV;

  @NonNull
  public final TextView slBasketballPlayByPlayStickyHeaderTV;

  @NonNull
  public final FormationView slFormation;

  @NonNull
  public final ConstraintLayout slPlayByPlayAppBarLayout;

  /**
   * Not a child view: bind assigns the root itself here, so this field and getRoot return the same
   * NestedScrollView.
   */
  @NonNull
  public final NestedScrollView slPlayByPlayCoordinatorLayout;

  @NonNull
  public final ConstraintLayout slPlayByPlayHeader;

  private SlrFragmentPlaybyplayBinding(@NonNull NestedScrollView rootView,
      @NonNull EventTeamsInfoView slBasketballPlayByPlayEventInfoView,
      @NonNull RecyclerView slBasketballPlayByPlayRV,
      @NonNull TextView slBasketballPlayByPlayStickyHeaderTV, @NonNull FormationView slFormation,
      @NonNull ConstraintLayout slPlayByPlayAppBarLayout,
      @NonNull NestedScrollView slPlayByPlayCoordinatorLayout,
      @NonNull ConstraintLayout slPlayByPlayHeader) {
    this.rootView = rootView;
    this.slBasketballPlayByPlayEventInfoView = slBasketballPlayByPlayEventInfoView;
    this.slBasketballPlayByPlayRV = slBasketballPlayByPlayRV;
    this.slBasketballPlayByPlayStickyHeaderTV = slBasketballPlayByPlayStickyHeaderTV;
    this.slFormation = slFormation;
    this.slPlayByPlayAppBarLayout = slPlayByPlayAppBarLayout;
    this.slPlayByPlayCoordinatorLayout = slPlayByPlayCoordinatorLayout;
    this.slPlayByPlayHeader = slPlayByPlayHeader;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentPlaybyplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentPlaybyplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the new root rather than parent, and parent only
    // supplies layout params. parent must be non-null when attachToParent is true, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.slr_fragment_playbyplay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView, because it is cast twice below.
   */
  @NonNull
  public static SlrFragmentPlaybyplayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.slBasketballPlayByPlayEventInfoView;
      // A view with this id but not of the declared type makes the implicit cast throw
      // ClassCastException rather than reach the error path.
      EventTeamsInfoView slBasketballPlayByPlayEventInfoView = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballPlayByPlayEventInfoView == null) {
        break missingId;
      }

      id = R.id.slBasketballPlayByPlayRV;
      RecyclerView slBasketballPlayByPlayRV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballPlayByPlayRV == null) {
        break missingId;
      }

      id = R.id.slBasketballPlayByPlayStickyHeaderTV;
      TextView slBasketballPlayByPlayStickyHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballPlayByPlayStickyHeaderTV == null) {
        break missingId;
      }

      id = R.id.slFormation;
      FormationView slFormation = ViewBindings.findChildViewById(rootView, id);
      if (slFormation == null) {
        break missingId;
      }

      id = R.id.slPlayByPlayAppBarLayout;
      ConstraintLayout slPlayByPlayAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (slPlayByPlayAppBarLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById skips the view it is
      // given, so a lookup of the root's own id would return null. The cast throws
      // ClassCastException if bind receives any other view type.
      NestedScrollView slPlayByPlayCoordinatorLayout = (NestedScrollView) rootView;

      // If this is the only missing view, id still holds R.id.slPlayByPlayHeader when the block is
      // left, since the root assignment above does not touch id.
      id = R.id.slPlayByPlayHeader;
      ConstraintLayout slPlayByPlayHeader = ViewBindings.findChildViewById(rootView, id);
      if (slPlayByPlayHeader == null) {
        break missingId;
      }

      return new SlrFragmentPlaybyplayBinding((NestedScrollView) rootView,
          slBasketballPlayByPlayEventInfoView, slBasketballPlayByPlayRV,
          slBasketballPlayByPlayStickyHeaderTV, slFormation, slPlayByPlayAppBarLayout,
          slPlayByPlayCoordinatorLayout, slPlayByPlayHeader);
    }
    // Reached only through a break; getResourceName turns the int id into a readable name, such as
    // package:id/slFormation, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
