/*
 * Binds the standings layout, rooted in a ConstraintLayout, to its single RecyclerView. inflate
 * creates the tree and calls bind. bind returns a binding only if slStandingsList is found beneath
 * the root, and otherwise throws an exception with that id's resource name.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrFragmentStatisticsStandingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView slStandingsList;

  /**
   * Private constructor; bind is the only path that creates instances.
   */
  private SlrFragmentStatisticsStandingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView slStandingsList) {
    this.rootView = rootView;
    this.slStandingsList = slStandingsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentStatisticsStandingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null; with a null parent the root gets no
   * layout params from a container.
   */
  @NonNull
  public static SlrFragmentStatisticsStandingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_statistics_standings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentStatisticsStandingsBinding bind(@NonNull View rootView) {
    int id;
    // With one required view the labeled block has a single exit, so a failure always names
    // slStandingsList.
    missingId: {
      id = R.id.slStandingsList;
      RecyclerView slStandingsList = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsList == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, otherwise it throws ClassCastException.
      return new SlrFragmentStatisticsStandingsBinding((ConstraintLayout) rootView, slStandingsList
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
