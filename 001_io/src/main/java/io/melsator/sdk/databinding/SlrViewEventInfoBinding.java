/*
 * Wraps R.layout.slr_view_event_info in a binding with seven required views: a current-phase
 * TextView and, for a left and a right side, a score TextView, a logo ImageView and a name
 * TextView. inflate attaches the layout to a parent and binds that parent, while bind works on any
 * existing view. The lookups run phase first, then every left view, then every right view, and the
 * first one that is absent aborts with a NullPointerException naming its id.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrViewEventInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView slEventInfoCurrentPhaseTV;

  @NonNull
  public final TextView slEventInfoLeftScoreTV;

  /**
   * Typed ImageView, so a view of another class under this id causes a ClassCastException at its
   * assignment in bind instead of the missing-id error.
   */
  @NonNull
  public final ImageView slEventInfoLeftTeamLogoIV;

  @NonNull
  public final TextView slEventInfoLeftTeamNameTV;

  @NonNull
  public final TextView slEventInfoRightScoreTV;

  @NonNull
  public final ImageView slEventInfoRightTeamLogoIV;

  @NonNull
  public final TextView slEventInfoRightTeamNameTV;

  /**
   * Argument order must match the single call in bind, where left and right views of the same type
   * sit side by side and could be swapped without a compile error.
   */
  private SlrViewEventInfoBinding(@NonNull View rootView,
      @NonNull TextView slEventInfoCurrentPhaseTV, @NonNull TextView slEventInfoLeftScoreTV,
      @NonNull ImageView slEventInfoLeftTeamLogoIV, @NonNull TextView slEventInfoLeftTeamNameTV,
      @NonNull TextView slEventInfoRightScoreTV, @NonNull ImageView slEventInfoRightTeamLogoIV,
      @NonNull TextView slEventInfoRightTeamNameTV) {
    this.rootView = rootView;
    this.slEventInfoCurrentPhaseTV = slEventInfoCurrentPhaseTV;
    this.slEventInfoLeftScoreTV = slEventInfoLeftScoreTV;
    this.slEventInfoLeftTeamLogoIV = slEventInfoLeftTeamLogoIV;
    this.slEventInfoLeftTeamNameTV = slEventInfoLeftTeamNameTV;
    this.slEventInfoRightScoreTV = slEventInfoRightScoreTV;
    this.slEventInfoRightTeamLogoIV = slEventInfoRightTeamLogoIV;
    this.slEventInfoRightTeamNameTV = slEventInfoRightTeamNameTV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewEventInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit runtime check, because @NonNull alone does not stop a null parent; it fails before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.slr_view_event_info, parent);
    // Binds parent rather than the inflate return value, so getRoot returns the container the
    // layout was attached to.
    return bind(parent);
  }

  @NonNull
  public static SlrViewEventInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both the phase view and a left-side view are missing, the error names only
      // slEventInfoCurrentPhaseTV, because the first miss stops the search.
      id = R.id.slEventInfoCurrentPhaseTV;
      TextView slEventInfoCurrentPhaseTV = ViewBindings.findChildViewById(rootView, id);
      if (slEventInfoCurrentPhaseTV == null) {
        break missingId;
      }

      id = R.id.slEventInfoLeftScoreTV;
      TextView slEventInfoLeftScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (slEventInfoLeftScoreTV == null) {
        break missingId;
      }

      id = R.id.slEventInfoLeftTeamLogoIV;
      ImageView slEventInfoLeftTeamLogoIV = ViewBindings.findChildViewById(rootView, id);
      if (slEventInfoLeftTeamLogoIV == null) {
        break missingId;
      }

      id = R.id.slEventInfoLeftTeamNameTV;
      TextView slEventInfoLeftTeamNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slEventInfoLeftTeamNameTV == null) {
        break missingId;
      }

      // Right-side lookups begin only after all three left-side views were found.
      id = R.id.slEventInfoRightScoreTV;
      TextView slEventInfoRightScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (slEventInfoRightScoreTV == null) {
        break missingId;
      }

      id = R.id.slEventInfoRightTeamLogoIV;
      ImageView slEventInfoRightTeamLogoIV = ViewBindings.findChildViewById(rootView, id);
      if (slEventInfoRightTeamLogoIV == null) {
        break missingId;
      }

      id = R.id.slEventInfoRightTeamNameTV;
      TextView slEventInfoRightTeamNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slEventInfoRightTeamNameTV == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new SlrViewEventInfoBinding(rootView, slEventInfoCurrentPhaseTV, slEventInfoLeftScoreTV, slEventInfoLeftTeamLogoIV, slEventInfoLeftTeamNameTV, slEventInfoRightScoreTV, slEventInfoRightTeamLogoIV, slEventInfoRightTeamNameTV);
    }
    // Turns the failed numeric id into its resource name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
