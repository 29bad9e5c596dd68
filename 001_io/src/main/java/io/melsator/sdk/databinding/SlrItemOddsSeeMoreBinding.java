/*
 * Binds the see-more item, a ConstraintLayout root with an arrow image, an icon and a label.
 * Callers get an instance either from inflate, which inflates the layout and optionally attaches
 * its root before calling bind, or from bind on a view they already hold. bind checks the arrow,
 * the icon and the text in that order and stops at the first one missing.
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

public final class SlrItemOddsSeeMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView slArrow;

  @NonNull
  public final ImageView slSeeMoreIcon;

  @NonNull
  public final TextView slSeeMoreText;

  private SlrItemOddsSeeMoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView slArrow,
      @NonNull ImageView slSeeMoreIcon, @NonNull TextView slSeeMoreText) {
    this.rootView = rootView;
    this.slArrow = slArrow;
    this.slSeeMoreIcon = slSeeMoreIcon;
    this.slSeeMoreText = slSeeMoreText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemOddsSeeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemOddsSeeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even with a parent, so the call returns the item root; the optional
    // addView below then attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.slr_item_odds_see_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemOddsSeeMoreBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Up to three ids can be absent, but only the first in lookup order is reported, so fixing it
    // may expose the next one on a later run.
    missingId: {
      id = R.id.slArrow;
      ImageView slArrow = ViewBindings.findChildViewById(rootView, id);
      if (slArrow == null) {
        break missingId;
      }

      id = R.id.slSeeMoreIcon;
      ImageView slSeeMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (slSeeMoreIcon == null) {
        break missingId;
      }

      id = R.id.slSeeMoreText;
      TextView slSeeMoreText = ViewBindings.findChildViewById(rootView, id);
      if (slSeeMoreText == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new SlrItemOddsSeeMoreBinding((ConstraintLayout) rootView, slArrow, slSeeMoreIcon,
          slSeeMoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
