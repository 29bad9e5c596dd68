/*
 * Binds the slr_fragment_auth_required layout. inflate builds the view tree and hands its root to
 * bind, which finds five required descendants by ID, a button, two texts and two images, and
 * passes them to the private constructor. Unlike the other bindings in this package, there is no
 * nested toolbar binding. A missing ID makes bind throw with that ID's name, so an instance always
 * has every field set.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

public final class SlrFragmentAuthRequiredBinding implements ViewBinding {
  /**
   * Private; getRoot() is the only way out. It is typed ConstraintLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton slAuthBtn;

  @NonNull
  public final AppCompatTextView slAuthDescriptionTV;

  @NonNull
  public final AppCompatImageView slAuthEmojiIV;

  @NonNull
  public final AppCompatTextView slAuthTitleTV;

  @NonNull
  public final AppCompatImageView slCloseImage;

  /**
   * Only bind constructs instances, and only after all five lookups return non-null views.
   */
  private SlrFragmentAuthRequiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton slAuthBtn, @NonNull AppCompatTextView slAuthDescriptionTV,
      @NonNull AppCompatImageView slAuthEmojiIV, @NonNull AppCompatTextView slAuthTitleTV,
      @NonNull AppCompatImageView slCloseImage) {
    this.rootView = rootView;
    this.slAuthBtn = slAuthBtn;
    this.slAuthDescriptionTV = slAuthDescriptionTV;
    this.slAuthEmojiIV = slAuthEmojiIV;
    this.slAuthTitleTV = slAuthTitleTV;
    this.slCloseImage = slCloseImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentAuthRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is left unattached with no parent to resolve its
    // layout parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentAuthRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned View is the layout root and not the parent. This
    // matters because bind searches from that root.
    View root = inflater.inflate(R.layout.slr_fragment_auth_required, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentAuthRequiredBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id always holds the ID of the current lookup, so a break leaves it on the first view that
    // came back null. For example, if slAuthEmojiIV is missing, the message names slAuthEmojiIV,
    // and slAuthTitleTV and slCloseImage are not searched.
    missingId: {
      id = R.id.slAuthBtn;
      MaterialButton slAuthBtn = ViewBindings.findChildViewById(rootView, id);
      if (slAuthBtn == null) {
        break missingId;
      }

      id = R.id.slAuthDescriptionTV;
      AppCompatTextView slAuthDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (slAuthDescriptionTV == null) {
        break missingId;
      }

      id = R.id.slAuthEmojiIV;
      AppCompatImageView slAuthEmojiIV = ViewBindings.findChildViewById(rootView, id);
      if (slAuthEmojiIV == null) {
        break missingId;
      }

      id = R.id.slAuthTitleTV;
      AppCompatTextView slAuthTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slAuthTitleTV == null) {
        break missingId;
      }

      id = R.id.slCloseImage;
      AppCompatImageView slCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (slCloseImage == null) {
        break missingId;
      }

      // Casting the root here means a non-ConstraintLayout root fails with ClassCastException, and
      // only after all five lookups have succeeded.
      return new SlrFragmentAuthRequiredBinding((ConstraintLayout) rootView, slAuthBtn,
          slAuthDescriptionTV, slAuthEmojiIV, slAuthTitleTV, slCloseImage);
    }
    // Only reached through a break. The failing ID is converted to its resource name for the
    // message; an ID the resources don't know makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
