/*
 * Binds one notification toggle row: a title, a subtitle and a switch under a LinearLayout root.
 * The settings screen binds this layout once per included row, so each instance sees only the
 * views inside its own row. bind checks subtitle, switch and title in that order and throws for
 * the first one missing.
 */
package com.quavoria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavoria.app.R;

public final class RowNotificationToggleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rowSubtitle;

  /**
   * Typed as the platform android.widget.Switch; the view found under rowSwitch must be that class
   * or a subclass, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final Switch rowSwitch;

  @NonNull
  public final TextView rowTitle;

  private RowNotificationToggleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rowSubtitle, @NonNull Switch rowSwitch, @NonNull TextView rowTitle) {
    this.rootView = rootView;
    this.rowSubtitle = rowSubtitle;
    this.rowSwitch = rowSwitch;
    this.rowTitle = rowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotificationToggleBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotificationToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the parent only shapes layout params, and addView below attaches
    // the row when asked.
    View root = inflater.inflate(R.layout.row_notification_toggle, parent, false);
    // attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotificationToggleBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.rowSubtitle;
      TextView rowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rowSubtitle == null) {
        break missingId;
      }

      id = R.id.rowSwitch;
      Switch rowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rowSwitch == null) {
        break missingId;
      }

      id = R.id.rowTitle;
      TextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      // The row layout's root must be a LinearLayout, or this cast throws.
      return new RowNotificationToggleBinding((LinearLayout) rootView, rowSubtitle, rowSwitch,
          rowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
