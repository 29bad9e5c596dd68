/*
 * Binds a timer layout inflated directly into a caller-supplied parent, exposing a count text, a
 * dot image, skip and timer rows, and the timer text. inflate attaches the views to parent and
 * then binds against parent, so getRoot returns the parent. bind requires all five views and
 * throws a NullPointerException naming the first absent ID.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrPromotionTimerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView slCountTV;

  @NonNull
  public final AppCompatImageView slDot;

  @NonNull
  public final LinearLayout slSkipLL;

  @NonNull
  public final LinearLayout slTimerLL;

  @NonNull
  public final AppCompatTextView slTimerTV;

  private SlrPromotionTimerBinding(@NonNull View rootView, @NonNull AppCompatTextView slCountTV,
      @NonNull AppCompatImageView slDot, @NonNull LinearLayout slSkipLL,
      @NonNull LinearLayout slTimerLL, @NonNull AppCompatTextView slTimerTV) {
    this.rootView = rootView;
    this.slCountTV = slCountTV;
    this.slDot = slDot;
    this.slSkipLL = slSkipLL;
    this.slTimerLL = slTimerLL;
    this.slTimerTV = slTimerTV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPromotionTimerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent because parent is non-null.
    // Any children parent already had stay there and are searched too. With duplicate IDs, a
    // lookup returns the first match in child order, which may be a view that was already in
    // parent rather than the newly inflated one.
    inflater.inflate(R.layout.slr_promotion_timer, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrPromotionTimerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching so that, on break, the message below reports the view
    // that was absent.
    missingId: {
      id = R.id.slCountTV;
      AppCompatTextView slCountTV = ViewBindings.findChildViewById(rootView, id);
      if (slCountTV == null) {
        break missingId;
      }

      id = R.id.slDot;
      AppCompatImageView slDot = ViewBindings.findChildViewById(rootView, id);
      if (slDot == null) {
        break missingId;
      }

      id = R.id.slSkipLL;
      LinearLayout slSkipLL = ViewBindings.findChildViewById(rootView, id);
      if (slSkipLL == null) {
        break missingId;
      }

      id = R.id.slTimerLL;
      LinearLayout slTimerLL = ViewBindings.findChildViewById(rootView, id);
      if (slTimerLL == null) {
        break missingId;
      }

      id = R.id.slTimerTV;
      AppCompatTextView slTimerTV = ViewBindings.findChildViewById(rootView, id);
      if (slTimerTV == null) {
        break missingId;
      }

      return new SlrPromotionTimerBinding(rootView, slCountTV, slDot, slSkipLL, slTimerLL,
          slTimerTV);
    }
    // getResourceName resolves the int ID to its resource name; it throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
