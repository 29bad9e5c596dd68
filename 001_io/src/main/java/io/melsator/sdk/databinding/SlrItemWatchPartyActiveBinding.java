/*
 * Binds the slr_item_watch_party_active layout, a ConstraintLayout that holds a divider, a
 * LockableRecyclerView, two MaterialTextViews, an image and a join MaterialButton. The two inflate
 * overloads create the view tree and pass its root to bind. bind fetches the six children by id in
 * a fixed order and returns a binding only when every one is present. The fields are final and set
 * once by the private constructor, so a binding keeps referring to the views of the tree it was
 * bound from.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.recyclerview.LockableRecyclerView;
import io.melsator.sdk.R;

public final class SlrItemWatchPartyActiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View slDivider;

  @NonNull
  public final LockableRecyclerView slRV;

  @NonNull
  public final MaterialTextView slWatchPartyGameTV;

  @NonNull
  public final AppCompatImageView slWatchPartyIV;

  @NonNull
  public final MaterialButton slWatchPartyJoinBtn;

  @NonNull
  public final MaterialTextView slWatchPartyNameTV;

  private SlrItemWatchPartyActiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull View slDivider, @NonNull LockableRecyclerView slRV,
      @NonNull MaterialTextView slWatchPartyGameTV, @NonNull AppCompatImageView slWatchPartyIV,
      @NonNull MaterialButton slWatchPartyJoinBtn, @NonNull MaterialTextView slWatchPartyNameTV) {
    this.rootView = rootView;
    this.slDivider = slDivider;
    this.slRV = slRV;
    this.slWatchPartyGameTV = slWatchPartyGameTV;
    this.slWatchPartyIV = slWatchPartyIV;
    this.slWatchPartyJoinBtn = slWatchPartyJoinBtn;
    this.slWatchPartyNameTV = slWatchPartyNameTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemWatchPartyActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemWatchPartyActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_watch_party_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemWatchPartyActiveBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out to the throw after it and skips the constructor.
    // A successful run returns from inside the block, so the throw is not reached then.
    missingId: {
      id = R.id.slDivider;
      View slDivider = ViewBindings.findChildViewById(rootView, id);
      if (slDivider == null) {
        break missingId;
      }

      id = R.id.slRV;
      LockableRecyclerView slRV = ViewBindings.findChildViewById(rootView, id);
      if (slRV == null) {
        break missingId;
      }

      id = R.id.slWatchPartyGameTV;
      MaterialTextView slWatchPartyGameTV = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyGameTV == null) {
        break missingId;
      }

      id = R.id.slWatchPartyIV;
      AppCompatImageView slWatchPartyIV = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyIV == null) {
        break missingId;
      }

      id = R.id.slWatchPartyJoinBtn;
      MaterialButton slWatchPartyJoinBtn = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyJoinBtn == null) {
        break missingId;
      }

      id = R.id.slWatchPartyNameTV;
      MaterialTextView slWatchPartyNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyNameTV == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root handed in is not a ConstraintLayout,
      // even when all six children were found.
      return new SlrItemWatchPartyActiveBinding((ConstraintLayout) rootView, slDivider, slRV,
          slWatchPartyGameTV, slWatchPartyIV, slWatchPartyJoinBtn, slWatchPartyNameTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
