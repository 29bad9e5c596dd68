/*
 * Holds a row layout's ConstraintLayout root and its three child views, two text views and a
 * CircleImageView, as public final fields. Instances come only from bind, which both inflate
 * overloads call after inflating slr_item_country. bind looks the children up in order and throws
 * NullPointerException naming the first one missing, so a returned instance never holds a null
 * view.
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

import de.hdodenhof.circleimageview.CircleImageView;

import io.melsator.sdk.R;

public final class SlrItemCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView countryName;

  @NonNull
  public final AppCompatTextView countryPhonePrefix;

  @NonNull
  public final CircleImageView flagIcon;

  /**
   * Only bind calls this, after every lookup has succeeded. countryName and countryPhonePrefix
   * share a type, so only their order in that call keeps each field on the right view.
   */
  private SlrItemCountryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView countryName, @NonNull AppCompatTextView countryPhonePrefix,
      @NonNull CircleImageView flagIcon) {
    this.rootView = rootView;
    this.countryName = countryName;
    this.countryPhonePrefix = countryPhonePrefix;
    this.flagIcon = flagIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params because attach is forced false. The optional addView on
    // the next line needs parent to be non-null.
    View root = inflater.inflate(R.layout.slr_item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemCountryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.countryName;
      AppCompatTextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.countryPhonePrefix;
      AppCompatTextView countryPhonePrefix = ViewBindings.findChildViewById(rootView, id);
      if (countryPhonePrefix == null) {
        break missingId;
      }

      id = R.id.flagIcon;
      CircleImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      return new SlrItemCountryBinding((ConstraintLayout) rootView, countryName, countryPhonePrefix,
          flagIcon);
    }
    // Reached only by a break. For example, if flagIcon alone is absent, both text lookups pass
    // and the message names flagIcon's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
