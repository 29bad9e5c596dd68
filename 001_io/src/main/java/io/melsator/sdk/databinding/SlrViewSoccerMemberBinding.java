/*
 * Binds the soccer-member layout, an avatar image plus name and number texts, onto a view group
 * the caller supplies. inflate puts the layout's views straight into that parent and then binds
 * the parent itself, so the parent becomes the root. bind checks the three ids in order and fails
 * on the first one missing.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import io.melsator.sdk.R;

public final class SlrViewSoccerMemberBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; after inflate this is the caller's parent, not a view created
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeableImageView slAvatarIV;

  @NonNull
  public final AppCompatTextView slNameTV;

  @NonNull
  public final AppCompatTextView slNumberTV;

  private SlrViewSoccerMemberBinding(@NonNull View rootView,
      @NonNull ShapeableImageView slAvatarIV, @NonNull AppCompatTextView slNameTV,
      @NonNull AppCompatTextView slNumberTV) {
    this.rootView = rootView;
    this.slAvatarIV = slAvatarIV;
    this.slNameTV = slNameTV;
    this.slNumberTV = slNumberTV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewSoccerMemberBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so this check is what turns a null parent into a
    // NullPointerException named "parent" before any inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so binding parent afterwards
    // finds them among its children.
    inflater.inflate(R.layout.slr_view_soccer_member, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewSoccerMemberBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so a missing view can be named in the error.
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

      return new SlrViewSoccerMemberBinding(rootView, slAvatarIV, slNameTV, slNumberTV);
    }
    // id names the first lookup that failed; for example slNameTV when the avatar was found but
    // the name text was not, even if slNumberTV is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
