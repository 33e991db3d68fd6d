/*
 * Binds the offline overlay: a logo, a title, a message and a retry button under a LinearLayout
 * root. It is reached either through inflate, which builds the view tree and calls bind, or
 * through the main screen binding, which calls bind on its included overlay. Lookups run logo,
 * message, retry button, title, and the first missing id ends bind with an error without returning
 * a binding.
 */
package com.quavoria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavoria.app.R;

public final class ViewOfflineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView offlineLogo;

  @NonNull
  public final TextView offlineMessage;

  @NonNull
  public final Button offlineRetryButton;

  /**
   * Looked up last in bind, so it is reported only if the logo, message and button were all found.
   */
  @NonNull
  public final TextView offlineTitle;

  private ViewOfflineBinding(@NonNull LinearLayout rootView, @NonNull ImageView offlineLogo,
      @NonNull TextView offlineMessage, @NonNull Button offlineRetryButton,
      @NonNull TextView offlineTitle) {
    this.rootView = rootView;
    this.offlineLogo = offlineLogo;
    this.offlineMessage = offlineMessage;
    this.offlineRetryButton = offlineRetryButton;
    this.offlineTitle = offlineTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the overlay is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is decided below.
    View root = inflater.inflate(R.layout.view_offline, parent, false);
    // Attaching needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOfflineBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.offlineLogo;
      ImageView offlineLogo = ViewBindings.findChildViewById(rootView, id);
      if (offlineLogo == null) {
        break missingId;
      }

      id = R.id.offlineMessage;
      TextView offlineMessage = ViewBindings.findChildViewById(rootView, id);
      if (offlineMessage == null) {
        break missingId;
      }

      id = R.id.offlineRetryButton;
      Button offlineRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (offlineRetryButton == null) {
        break missingId;
      }

      id = R.id.offlineTitle;
      TextView offlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (offlineTitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws here.
      return new ViewOfflineBinding((LinearLayout) rootView, offlineLogo, offlineMessage,
          offlineRetryButton, offlineTitle);
    }
    // The resource name is looked up through the root view's resources, for the id left by the
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
