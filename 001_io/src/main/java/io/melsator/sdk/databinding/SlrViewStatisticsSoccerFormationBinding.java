/*
 * Binds the soccer formation header: an image view and a text view for each of a left and a right
 * team. inflate adds the layout's views into a required parent and binds the parent itself, so the
 * binding's root is the caller's view group. bind resolves the four ids left to right and throws a
 * NullPointerException naming the first one it cannot find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrViewStatisticsSoccerFormationBinding implements ViewBinding {
  /**
   * Set from bind's argument; after inflate it is the caller's parent, not a view from this
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView leftTeamIV;

  @NonNull
  public final AppCompatTextView leftTeamTV;

  @NonNull
  public final AppCompatImageView rightTeamIV;

  @NonNull
  public final AppCompatTextView rightTeamTV;

  /**
   * Private, so bind is the only way to get an instance, and it passes views only when all four
   * lookups succeed.
   */
  private SlrViewStatisticsSoccerFormationBinding(@NonNull View rootView,
      @NonNull AppCompatImageView leftTeamIV, @NonNull AppCompatTextView leftTeamTV,
      @NonNull AppCompatImageView rightTeamIV, @NonNull AppCompatTextView rightTeamTV) {
    this.rootView = rootView;
    this.leftTeamIV = leftTeamIV;
    this.leftTeamTV = leftTeamTV;
    this.rightTeamIV = rightTeamIV;
    this.rightTeamTV = rightTeamTV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewStatisticsSoccerFormationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Because @NonNull is not enforced at runtime, this is where a null parent fails, with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, so bind below searches parent's children.
    inflater.inflate(R.layout.slr_view_statistics_soccer_formation, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewStatisticsSoccerFormationBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so a missing view can be named in the error.
    int id;
    // Each missing view breaks out of this block to the error path, skipping the return.
    missingId: {
      id = R.id.leftTeamIV;
      AppCompatImageView leftTeamIV = ViewBindings.findChildViewById(rootView, id);
      if (leftTeamIV == null) {
        break missingId;
      }

      id = R.id.leftTeamTV;
      AppCompatTextView leftTeamTV = ViewBindings.findChildViewById(rootView, id);
      if (leftTeamTV == null) {
        break missingId;
      }

      id = R.id.rightTeamIV;
      AppCompatImageView rightTeamIV = ViewBindings.findChildViewById(rootView, id);
      if (rightTeamIV == null) {
        break missingId;
      }

      id = R.id.rightTeamTV;
      AppCompatTextView rightTeamTV = ViewBindings.findChildViewById(rootView, id);
      if (rightTeamTV == null) {
        break missingId;
      }

      return new SlrViewStatisticsSoccerFormationBinding(rootView, leftTeamIV, leftTeamTV,
          rightTeamIV, rightTeamTV);
    }
    // If leftTeamIV and leftTeamTV are found but rightTeamIV is not, id is rightTeamIV and the
    // message names it by full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
