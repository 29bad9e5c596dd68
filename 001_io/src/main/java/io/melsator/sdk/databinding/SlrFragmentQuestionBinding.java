/*
 * Binds the question layout, whose only required child is a GameView, to a typed field. inflate
 * loads R.layout.slr_fragment_question and passes the root to bind. bind either returns a binding
 * that holds the ConstraintLayout root and the GameView, or throws an exception naming the missing
 * id.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;
import io.melsator.sdk.games.question.view.GameView;

public final class SlrFragmentQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GameView slGameView;

  private SlrFragmentQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull GameView slGameView) {
    this.rootView = rootView;
    this.slGameView = slGameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_question, parent, false);
    // Adding happens only after inflating with attach set to false, so the view is attached
    // exactly once, before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentQuestionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.slGameView;
      // findChildViewById searches inside rootView's children, not rootView itself, so the
      // GameView must be a descendant of the root rather than the root.
      GameView slGameView = ViewBindings.findChildViewById(rootView, id);
      if (slGameView == null) {
        break missingId;
      }

      return new SlrFragmentQuestionBinding((ConstraintLayout) rootView, slGameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
