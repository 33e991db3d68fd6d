/*
 * Binds the maintenance overlay, a LinearLayout holding a message text and a retry button. inflate
 * builds a fresh copy and passes it to bind, while the main screen binding calls bind directly on
 * its included overlay view. bind resolves the message first and then the button, and stops with
 * an error naming the first absent id.
 */
package com.quavoria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavoria.app.R;

public final class ViewMaintenanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView maintenanceMessage;

  /**
   * Retry control of the overlay; it is non-null whenever a binding exists, because bind throws
   * otherwise.
   */
  @NonNull
  public final Button maintenanceRetryButton;

  private ViewMaintenanceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView maintenanceMessage, @NonNull Button maintenanceRetryButton) {
    this.rootView = rootView;
    this.maintenanceMessage = maintenanceMessage;
    this.maintenanceRetryButton = maintenanceRetryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached overlay with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; attaching waits for the check below.
    View root = inflater.inflate(R.layout.view_maintenance, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMaintenanceBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.maintenanceMessage;
      TextView maintenanceMessage = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceMessage == null) {
        break missingId;
      }

      id = R.id.maintenanceRetryButton;
      Button maintenanceRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceRetryButton == null) {
        break missingId;
      }

      // The overlay root must be a LinearLayout, or the cast throws a ClassCastException.
      return new ViewMaintenanceBinding((LinearLayout) rootView, maintenanceMessage,
          maintenanceRetryButton);
    }
    // id holds whichever of the two lookups came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
