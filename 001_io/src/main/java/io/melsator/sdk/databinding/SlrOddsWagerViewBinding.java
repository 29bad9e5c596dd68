/*
 * Binds the three text views of slr_odds_wager_view. inflate adds the layout's views into the
 * supplied parent and binds that parent; bind searches for slNone, slTitle and slValue in that
 * order and throws naming the first one absent.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrOddsWagerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView slNone;

  @NonNull
  public final TextView slTitle;

  @NonNull
  public final TextView slValue;

  private SlrOddsWagerViewBinding(@NonNull View rootView, @NonNull TextView slNone,
      @NonNull TextView slTitle, @NonNull TextView slValue) {
    this.rootView = rootView;
    this.slNone = slNone;
    this.slTitle = slTitle;
    this.slValue = slValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrOddsWagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root with no attach flag makes the inflater attach the views to parent, which is
    // then the binding's root.
    inflater.inflate(R.layout.slr_odds_wager_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrOddsWagerViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first so that, if it fails, the message below names that exact view;
    // with slNone missing, the later IDs are never searched.
    missingId: {
      id = R.id.slNone;
      TextView slNone = ViewBindings.findChildViewById(rootView, id);
      if (slNone == null) {
        break missingId;
      }

      id = R.id.slTitle;
      TextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      id = R.id.slValue;
      TextView slValue = ViewBindings.findChildViewById(rootView, id);
      if (slValue == null) {
        break missingId;
      }

      return new SlrOddsWagerViewBinding(rootView, slNone, slTitle, slValue);
    }
    // getResourceName throws Resources.NotFoundException if id is not known to rootView's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
