/*
 * Binds the slr_new_tweets_count layout, whose ConstraintLayout root itself serves as the badge
 * and contains the count text view. The inflate overloads inflate it and call bind, which looks up
 * only the text view by id. The badge field is the cast root, so rootView and newTweetsCountBadge
 * refer to the same object.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrNewTweetsCountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout newTweetsCountBadge;

  @NonNull
  public final TextView newTweetsCountText;

  private SlrNewTweetsCountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout newTweetsCountBadge, @NonNull TextView newTweetsCountText) {
    this.rootView = rootView;
    this.newTweetsCountBadge = newTweetsCountBadge;
    this.newTweetsCountText = newTweetsCountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrNewTweetsCountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrNewTweetsCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_new_tweets_count, parent, false);
    // attachToParent true requires a non-null parent, since the view is added here rather than by
    // the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrNewTweetsCountBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.newTweetsCountText;
      TextView newTweetsCountText = ViewBindings.findChildViewById(rootView, id);
      if (newTweetsCountText == null) {
        break missingId;
      }

      // No lookup is done for the badge: it is the root view itself, cast to ConstraintLayout,
      // which throws ClassCastException for any other root type.
      ConstraintLayout newTweetsCountBadge = (ConstraintLayout) rootView;

      return new SlrNewTweetsCountBinding((ConstraintLayout) rootView, newTweetsCountBadge,
          newTweetsCountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
