/*
 * Holds typed references to the views of the odds screen: three lists, two tab containers, a
 * league name, a divider, a guideline, a space and a sections container. inflate creates the tree
 * and passes it to bind, which looks up each child by ID in a fixed order and throws, naming the
 * first ID it cannot find. The root view is not looked up; bind takes it by casting, and it is
 * stored twice, once as the private root and once as the public slOddsRoot. No nested bindings are
 * involved, so every check happens in this one method.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrFragmentOddsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a layout helper, not a drawn view, but bind still requires it to be present
   * like any other field.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RecyclerView slFuturesRV;

  @NonNull
  public final ConstraintLayout slFuturesTab;

  @NonNull
  public final RecyclerView slGamesRV;

  @NonNull
  public final ConstraintLayout slGamesTab;

  @NonNull
  public final TextView slLeagueName;

  @NonNull
  public final View slLeaguesDivider;

  @NonNull
  public final RecyclerView slLeaguesRV;

  /**
   * The same object that getRoot returns; both references come from the one cast of rootView in
   * bind.
   */
  @NonNull
  public final ConstraintLayout slOddsRoot;

  @NonNull
  public final ConstraintLayout slSections;

  @NonNull
  public final Space slSpace;

  /**
   * Private; bind supplies every argument after all lookups pass, passing the root twice, first as
   * rootView and later as slOddsRoot.
   */
  private SlrFragmentOddsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull RecyclerView slFuturesRV,
      @NonNull ConstraintLayout slFuturesTab, @NonNull RecyclerView slGamesRV,
      @NonNull ConstraintLayout slGamesTab, @NonNull TextView slLeagueName,
      @NonNull View slLeaguesDivider, @NonNull RecyclerView slLeaguesRV,
      @NonNull ConstraintLayout slOddsRoot, @NonNull ConstraintLayout slSections,
      @NonNull Space slSpace) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.slFuturesRV = slFuturesRV;
    this.slFuturesTab = slFuturesTab;
    this.slGamesRV = slGamesRV;
    this.slGamesTab = slGamesTab;
    this.slLeagueName = slLeagueName;
    this.slLeaguesDivider = slLeaguesDivider;
    this.slLeaguesRV = slLeaguesRV;
    this.slOddsRoot = slOddsRoot;
    this.slSections = slSections;
    this.slSpace = slSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentOddsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentOddsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false so that root is this layout's top view; an attach requested by the
    // caller is done by hand and requires parent to be non-null.
    View root = inflater.inflate(R.layout.slr_fragment_odds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentOddsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks here and skips construction; id then holds the ID that was not
    // found.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.slFuturesRV;
      RecyclerView slFuturesRV = ViewBindings.findChildViewById(rootView, id);
      if (slFuturesRV == null) {
        break missingId;
      }

      id = R.id.slFuturesTab;
      ConstraintLayout slFuturesTab = ViewBindings.findChildViewById(rootView, id);
      if (slFuturesTab == null) {
        break missingId;
      }

      id = R.id.slGamesRV;
      RecyclerView slGamesRV = ViewBindings.findChildViewById(rootView, id);
      if (slGamesRV == null) {
        break missingId;
      }

      id = R.id.slGamesTab;
      ConstraintLayout slGamesTab = ViewBindings.findChildViewById(rootView, id);
      if (slGamesTab == null) {
        break missingId;
      }

      id = R.id.slLeagueName;
      TextView slLeagueName = ViewBindings.findChildViewById(rootView, id);
      if (slLeagueName == null) {
        break missingId;
      }

      id = R.id.slLeaguesDivider;
      View slLeaguesDivider = ViewBindings.findChildViewById(rootView, id);
      if (slLeaguesDivider == null) {
        break missingId;
      }

      id = R.id.slLeaguesRV;
      RecyclerView slLeaguesRV = ViewBindings.findChildViewById(rootView, id);
      if (slLeaguesRV == null) {
        break missingId;
      }

      // Taken from rootView by cast rather than looked up among its children, so no ID check or
      // break applies; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout slOddsRoot = (ConstraintLayout) rootView;

      id = R.id.slSections;
      ConstraintLayout slSections = ViewBindings.findChildViewById(rootView, id);
      if (slSections == null) {
        break missingId;
      }

      id = R.id.slSpace;
      Space slSpace = ViewBindings.findChildViewById(rootView, id);
      if (slSpace == null) {
        break missingId;
      }

      // The cast repeats the one made for slOddsRoot, so both constructor arguments point to the
      // same view.
      return new SlrFragmentOddsBinding((ConstraintLayout) rootView, guideline, slFuturesRV,
          slFuturesTab, slGamesRV, slGamesTab, slLeagueName, slLeaguesDivider, slLeaguesRV,
          slOddsRoot, slSections, slSpace);
    }
    // Reached only through a break; for example, if slSections is missing, every earlier lookup
    // has passed and the message names the slSections ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
