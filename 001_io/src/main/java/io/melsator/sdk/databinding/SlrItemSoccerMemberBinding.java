/*
 * Wraps the soccer member row layout so callers reach its avatar image and three text views
 * through typed fields instead of repeated id lookups. Either inflate overload builds the view
 * tree from R.layout.slr_item_soccer_member and hands it to bind. bind finds each child by id and
 * only then calls the private constructor, so a binding exists only when every child was found.
 * All fields are final and set once, so a binding stays tied to the one view tree it was built
 * from.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import io.melsator.sdk.R;

public final class SlrItemSoccerMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind requires this view before a binding is built, so it is never null on an instance; the
   * same holds for the three text views below.
   */
  @NonNull
  public final ShapeableImageView slAvatarIV;

  @NonNull
  public final AppCompatTextView slNameTV;

  @NonNull
  public final AppCompatTextView slNumberTV;

  @NonNull
  public final AppCompatTextView slPositionTV;

  private SlrItemSoccerMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView slAvatarIV, @NonNull AppCompatTextView slNameTV,
      @NonNull AppCompatTextView slNumberTV, @NonNull AppCompatTextView slPositionTV) {
    this.rootView = rootView;
    this.slAvatarIV = slAvatarIV;
    this.slNameTV = slNameTV;
    this.slNumberTV = slNumberTV;
    this.slPositionTV = slPositionTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemSoccerMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no layout params from a parent
    // and is not attached; the caller places it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemSoccerMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the real parent with attachToRoot false lets the inflater build layout params for
    // that parent while returning the layout's own root, which is what bind needs. Attaching is
    // then done by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.slr_item_soccer_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemSoccerMemberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.slAvatarIV;
      ShapeableImageView slAvatarIV = ViewBindings.findChildViewById(rootView, id);
      if (slAvatarIV == null) {
        break missingId;
      }

      id = R.id.slNameTV;
      AppCompatTextView slNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slNameTV == null) {
        break missingId;
      }

      id = R.id.slNumberTV;
      AppCompatTextView slNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (slNumberTV == null) {
        break missingId;
      }

      id = R.id.slPositionTV;
      AppCompatTextView slPositionTV = ViewBindings.findChildViewById(rootView, id);
      if (slPositionTV == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // fails here with ClassCastException.
      return new SlrItemSoccerMemberBinding((ConstraintLayout) rootView, slAvatarIV, slNameTV,
          slNumberTV, slPositionTV);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing slNameTV
    // is reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
