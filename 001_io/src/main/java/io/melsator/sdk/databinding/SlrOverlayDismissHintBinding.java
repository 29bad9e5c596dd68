/*
 * Binds the slr_overlay_dismiss_hint layout, whose root is itself an SLRRoundedConstraintLayout
 * holding a title text view. Unlike the bindings above, inflate creates a standalone root and only
 * adds it to a parent when asked, then bind casts that root and looks up slTitleTV inside it.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;

public final class SlrOverlayDismissHintBinding implements ViewBinding {
  /**
   * Declared with the concrete root type so getRoot returns SLRRoundedConstraintLayout without a
   * cast.
   */
  @NonNull
  private final SLRRoundedConstraintLayout rootView;

  /**
   * The same object as rootView: bind stores the cast root in both fields.
   */
  @NonNull
  public final SLRRoundedConstraintLayout slOverlayDismissHint;

  @NonNull
  public final TextView slTitleTV;

  private SlrOverlayDismissHintBinding(@NonNull SLRRoundedConstraintLayout rootView,
      @NonNull SLRRoundedConstraintLayout slOverlayDismissHint, @NonNull TextView slTitleTV) {
    this.rootView = rootView;
    this.slOverlayDismissHint = slOverlayDismissHint;
    this.slTitleTV = slTitleTV;
  }

  @Override
  @NonNull
  public SLRRoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrOverlayDismissHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the inflated root gets no layout params from a parent and
    // is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrOverlayDismissHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent, when given, only supplies layout params; attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.slr_overlay_dismiss_hint, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrOverlayDismissHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another class throws ClassCastException
      // rather than the missing-ID error.
      SLRRoundedConstraintLayout slOverlayDismissHint = (SLRRoundedConstraintLayout) rootView;

      id = R.id.slTitleTV;
      TextView slTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slTitleTV == null) {
        break missingId;
      }

      return new SlrOverlayDismissHintBinding((SLRRoundedConstraintLayout) rootView,
          slOverlayDismissHint, slTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
