/*
 * Gives typed access to an info view made of a Lottie animation icon, a title and a message.
 * inflate puts the layout's views straight into the caller's parent and binds that parent as root.
 * bind can also be called on an existing view, and it checks icon, message and title in that
 * order.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.melsator.sdk.R;

public final class SlrLottieInfoViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView infoIcon;

  @NonNull
  public final AppCompatTextView infoMessage;

  @NonNull
  public final AppCompatTextView infoTitle;

  private SlrLottieInfoViewBinding(@NonNull View rootView, @NonNull LottieAnimationView infoIcon,
      @NonNull AppCompatTextView infoMessage, @NonNull AppCompatTextView infoTitle) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.infoMessage = infoMessage;
    this.infoTitle = infoTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrLottieInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked even though annotated non-null, so a null parent fails here with the message parent
    // instead of deep inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a root and no attach flag, the inflater adds the views to parent. So bind must search
    // parent, and getRoot() returns it.
    inflater.inflate(R.layout.slr_lottie_info_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrLottieInfoViewBinding bind(@NonNull View rootView) {
    // Keeps the last looked-up ID so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.infoIcon;
      LottieAnimationView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.infoMessage;
      AppCompatTextView infoMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.infoTitle;
      AppCompatTextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      // rootView is kept as given without a cast, so any View type can serve as root.
      return new SlrLottieInfoViewBinding(rootView, infoIcon, infoMessage, infoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
