/*
 * Collects the views of the slr_fragment_watch_party_recent layout: a button, a RecyclerView, an
 * empty-state container with its image, title and message, and a toolbar. Both inflate overloads
 * hand the inflated root to bind. bind resolves the seven required children by id in a fixed order
 * and wraps the toolbar in a SlrToolbarLayoutBinding before building the object. If any lookup
 * finds nothing, bind stops at that id and throws a NullPointerException naming it, so every field
 * of a returned binding is non-null.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrFragmentWatchPartyRecentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton newWatchPartyBtn;

  @NonNull
  public final AppCompatImageView slEmptyStatusViewImage;

  @NonNull
  public final MaterialTextView slEmptyStatusViewMessage;

  @NonNull
  public final MaterialTextView slEmptyStatusViewTitle;

  /**
   * Looked up separately from the image, title and message, so each of the four must exist on its
   * own for bind to succeed.
   */
  @NonNull
  public final FrameLayout slEmptyViewContainer;

  @NonNull
  public final RecyclerView slRV;

  /**
   * Typed as SlrToolbarLayoutBinding, a different toolbar binding from the
   * SlrToolbarActionLayoutBinding used by the edit-name and invite bindings.
   */
  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentWatchPartyRecentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton newWatchPartyBtn,
      @NonNull AppCompatImageView slEmptyStatusViewImage,
      @NonNull MaterialTextView slEmptyStatusViewMessage,
      @NonNull MaterialTextView slEmptyStatusViewTitle,
      @NonNull FrameLayout slEmptyViewContainer, @NonNull RecyclerView slRV,
      @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.newWatchPartyBtn = newWatchPartyBtn;
    this.slEmptyStatusViewImage = slEmptyStatusViewImage;
    this.slEmptyStatusViewMessage = slEmptyStatusViewMessage;
    this.slEmptyStatusViewTitle = slEmptyStatusViewTitle;
    this.slEmptyViewContainer = slEmptyViewContainer;
    this.slRV = slRV;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentWatchPartyRecentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no layout params from a parent and no
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentWatchPartyRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it provide layout params, while attaching is
    // decided below. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.slr_fragment_watch_party_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentWatchPartyRecentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block below with its id still in 'id'.
    int id;
    missingId: {
      // Order matters for errors: if both newWatchPartyBtn and slRV are absent, the exception
      // names newWatchPartyBtn because it is checked first.
      id = R.id.newWatchPartyBtn;
      MaterialButton newWatchPartyBtn = ViewBindings.findChildViewById(rootView, id);
      if (newWatchPartyBtn == null) {
        break missingId;
      }

      id = R.id.slEmptyStatusViewImage;
      AppCompatImageView slEmptyStatusViewImage = ViewBindings.findChildViewById(rootView, id);
      if (slEmptyStatusViewImage == null) {
        break missingId;
      }

      id = R.id.slEmptyStatusViewMessage;
      MaterialTextView slEmptyStatusViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (slEmptyStatusViewMessage == null) {
        break missingId;
      }

      id = R.id.slEmptyStatusViewTitle;
      MaterialTextView slEmptyStatusViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (slEmptyStatusViewTitle == null) {
        break missingId;
      }

      id = R.id.slEmptyViewContainer;
      FrameLayout slEmptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (slEmptyViewContainer == null) {
        break missingId;
      }

      id = R.id.slRV;
      RecyclerView slRV = ViewBindings.findChildViewById(rootView, id);
      if (slRV == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's own child lookups happen inside SlrToolbarLayoutBinding.bind, after its root
      // view was found here.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      // Reached only when all seven lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new SlrFragmentWatchPartyRecentBinding((ConstraintLayout) rootView, newWatchPartyBtn,
          slEmptyStatusViewImage, slEmptyStatusViewMessage, slEmptyStatusViewTitle,
          slEmptyViewContainer, slRV, binding_toolbar);
    }
    // getResourceName yields a name such as package:id/slRV, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
