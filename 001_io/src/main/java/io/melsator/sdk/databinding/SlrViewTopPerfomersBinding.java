/*
 * Binds the views of a layout that is inflated straight into a caller-supplied parent, so the
 * parent itself serves as the binding's root. inflate adds the layout's views to the parent and
 * then hands the parent to bind. bind looks up seven required children by ID in a fixed order,
 * then either returns a binding holding all of them or throws naming the first one it could not
 * find. The binding keeps no state beyond these view references, which the private constructor
 * sets once.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import io.melsator.sdk.R;

public final class SlrViewTopPerfomersBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; after inflate this is the parent, not a view created from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView slTopPerfomerLeftNameTV;

  @NonNull
  public final TextView slTopPerfomerLeftScoreTV;

  @NonNull
  public final TextView slTopPerfomerRightNameTV;

  @NonNull
  public final TextView slTopPerfomerRightScoreTV;

  @NonNull
  public final CircleImageView slTopPerformerLeftIV;

  @NonNull
  public final CircleImageView slTopPerformerRightIV;

  @NonNull
  public final Guideline slTopPerformersVerticalCenter;

  private SlrViewTopPerfomersBinding(@NonNull View rootView,
      @NonNull TextView slTopPerfomerLeftNameTV, @NonNull TextView slTopPerfomerLeftScoreTV,
      @NonNull TextView slTopPerfomerRightNameTV, @NonNull TextView slTopPerfomerRightScoreTV,
      @NonNull CircleImageView slTopPerformerLeftIV,
      @NonNull CircleImageView slTopPerformerRightIV,
      @NonNull Guideline slTopPerformersVerticalCenter) {
    this.rootView = rootView;
    this.slTopPerfomerLeftNameTV = slTopPerfomerLeftNameTV;
    this.slTopPerfomerLeftScoreTV = slTopPerfomerLeftScoreTV;
    this.slTopPerfomerRightNameTV = slTopPerfomerRightNameTV;
    this.slTopPerfomerRightScoreTV = slTopPerfomerRightScoreTV;
    this.slTopPerformerLeftIV = slTopPerformerLeftIV;
    this.slTopPerformerRightIV = slTopPerformerRightIV;
    this.slTopPerformersVerticalCenter = slTopPerformersVerticalCenter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewTopPerfomersBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with a
    // NullPointerException named "parent" before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, and bind then searches
    // parent's children for them.
    inflater.inflate(R.layout.slr_view_top_perfomers, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewTopPerfomersBinding bind(@NonNull View rootView) {
    // Set before each lookup so that when a lookup fails and the block is left, it still holds the
    // ID of the missing view.
    int id;
    missingId: {
      // Lookups run in declaration order, so the order decides which view is reported: if both
      // score views are absent, the left score view is named, because its lookup breaks out first.
      id = R.id.slTopPerfomerLeftNameTV;
      TextView slTopPerfomerLeftNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slTopPerfomerLeftNameTV == null) {
        break missingId;
      }

      id = R.id.slTopPerfomerLeftScoreTV;
      TextView slTopPerfomerLeftScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (slTopPerfomerLeftScoreTV == null) {
        break missingId;
      }

      id = R.id.slTopPerfomerRightNameTV;
      TextView slTopPerfomerRightNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slTopPerfomerRightNameTV == null) {
        break missingId;
      }

      id = R.id.slTopPerfomerRightScoreTV;
      TextView slTopPerfomerRightScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (slTopPerfomerRightScoreTV == null) {
        break missingId;
      }

      id = R.id.slTopPerformerLeftIV;
      CircleImageView slTopPerformerLeftIV = ViewBindings.findChildViewById(rootView, id);
      if (slTopPerformerLeftIV == null) {
        break missingId;
      }

      id = R.id.slTopPerformerRightIV;
      CircleImageView slTopPerformerRightIV = ViewBindings.findChildViewById(rootView, id);
      if (slTopPerformerRightIV == null) {
        break missingId;
      }

      id = R.id.slTopPerformersVerticalCenter;
      Guideline slTopPerformersVerticalCenter = ViewBindings.findChildViewById(rootView, id);
      if (slTopPerformersVerticalCenter == null) {
        break missingId;
      }

      return new SlrViewTopPerfomersBinding(rootView, slTopPerfomerLeftNameTV,
          slTopPerfomerLeftScoreTV, slTopPerfomerRightNameTV, slTopPerfomerRightScoreTV,
          slTopPerformerLeftIV, slTopPerformerRightIV, slTopPerformersVerticalCenter);
    }
    // Reached only through a break, so id names the first missing view; getResourceName renders it
    // as package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
