/*
 * Binds the notification settings screen: a scrolling root with a back button and five toggle
 * rows, each an included copy of the same row layout. bind finds each row container by its own id
 * and passes it to RowNotificationToggleBinding.bind. The shared rowTitle, rowSwitch and
 * rowSubtitle ids are therefore resolved inside one row at a time and never clash between rows.
 * Rows are checked in the order articles, goals, livestream, reminders, results, and the first
 * missing id ends bind with an error.
 */
package com.quavoria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavoria.app.R;

/**
 * Instances come only from bind, and each public field is assigned once and final afterwards.
 */
public final class ActivityNotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * All five row fields share one type; which row a field refers to is fixed only by the id bind
   * used to find it.
   */
  @NonNull
  public final RowNotificationToggleBinding rowArticles;

  @NonNull
  public final RowNotificationToggleBinding rowGoals;

  @NonNull
  public final RowNotificationToggleBinding rowLivestream;

  @NonNull
  public final RowNotificationToggleBinding rowReminders;

  @NonNull
  public final RowNotificationToggleBinding rowResults;

  private ActivityNotificationSettingsBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton backButton, @NonNull RowNotificationToggleBinding rowArticles,
      @NonNull RowNotificationToggleBinding rowGoals,
      @NonNull RowNotificationToggleBinding rowLivestream,
      @NonNull RowNotificationToggleBinding rowReminders,
      @NonNull RowNotificationToggleBinding rowResults) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.rowArticles = rowArticles;
    this.rowGoals = rowGoals;
    this.rowLivestream = rowLivestream;
    this.rowReminders = rowReminders;
    this.rowResults = rowResults;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_notification_settings, parent, false);
    // attachToParent true with a null parent fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationSettingsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.rowArticles;
      View rowArticles = ViewBindings.findChildViewById(rootView, id);
      if (rowArticles == null) {
        break missingId;
      }
      // The row is bound right after it is found, so a row missing an inner view throws before the
      // later rows are looked up.
      RowNotificationToggleBinding binding_rowArticles = RowNotificationToggleBinding.bind(rowArticles);

      id = R.id.rowGoals;
      View rowGoals = ViewBindings.findChildViewById(rootView, id);
      if (rowGoals == null) {
        break missingId;
      }
      RowNotificationToggleBinding binding_rowGoals = RowNotificationToggleBinding.bind(rowGoals);

      id = R.id.rowLivestream;
      View rowLivestream = ViewBindings.findChildViewById(rootView, id);
      if (rowLivestream == null) {
        break missingId;
      }
      RowNotificationToggleBinding binding_rowLivestream = RowNotificationToggleBinding.bind(rowLivestream);

      id = R.id.rowReminders;
      View rowReminders = ViewBindings.findChildViewById(rootView, id);
      if (rowReminders == null) {
        break missingId;
      }
      RowNotificationToggleBinding binding_rowReminders = RowNotificationToggleBinding.bind(rowReminders);

      id = R.id.rowResults;
      View rowResults = ViewBindings.findChildViewById(rootView, id);
      if (rowResults == null) {
        break missingId;
      }
      RowNotificationToggleBinding binding_rowResults = RowNotificationToggleBinding.bind(rowResults);

      // The layout root must be a ScrollView, or the cast throws a ClassCastException.
      return new ActivityNotificationSettingsBinding((ScrollView) rootView, backButton,
          binding_rowArticles, binding_rowGoals, binding_rowLivestream, binding_rowReminders,
          binding_rowResults);
    }
    // Only break paths reach this line, and each break comes right after id was set to the lookup
    // that failed. The name here therefore matches the view that stopped the chain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
