/*
 * Binds the scores list layout, a LinearLayout root holding a day picker and a RecyclerView, to
 * typed fields. inflate creates the tree and bind fetches both children by id, or throws a
 * NullPointerException naming the first one that is missing.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.SLScheduleDayPickerView;
import io.melsator.sdk.R;

public final class SlrFragmentBasketballscoresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SLScheduleDayPickerView basketballScoresDatePickerView;

  @NonNull
  public final RecyclerView slBasketballScoresRV;

  private SlrFragmentBasketballscoresBinding(@NonNull LinearLayout rootView,
      @NonNull SLScheduleDayPickerView basketballScoresDatePickerView,
      @NonNull RecyclerView slBasketballScoresRV) {
    this.rootView = rootView;
    this.basketballScoresDatePickerView = basketballScoresDatePickerView;
    this.slBasketballScoresRV = slBasketballScoresRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentBasketballscoresBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentBasketballscoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView attaches only when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.slr_fragment_basketballscores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentBasketballscoresBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A null from either lookup breaks to the throw after this block. The picker is checked first,
    // so it is the one named when both views are missing.
    missingId: {
      id = R.id.basketballScoresDatePickerView;
      SLScheduleDayPickerView basketballScoresDatePickerView = ViewBindings.findChildViewById(rootView, id);
      if (basketballScoresDatePickerView == null) {
        break missingId;
      }

      id = R.id.slBasketballScoresRV;
      RecyclerView slBasketballScoresRV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballScoresRV == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here. Any other root type throws ClassCastException, but
      // only after both lookups have passed.
      return new SlrFragmentBasketballscoresBinding((LinearLayout) rootView,
          basketballScoresDatePickerView, slBasketballScoresRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
