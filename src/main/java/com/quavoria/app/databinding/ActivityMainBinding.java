/*
 * Holds typed references to the main screen's views, each found by id under the root of the
 * activity_main layout. inflate builds the view tree and passes it to bind. bind looks up each
 * child in a fixed order and wraps the three included overlays in their own bindings, and only
 * then calls the private constructor, so every public field is non-null once an instance exists. A
 * missing view stops bind with a NullPointerException rather than returning a partial binding.
 */
package com.quavoria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavoria.app.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reached only through getRoot, which returns it
   * typed as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * Binding for the included maintenance overlay; its children are looked up inside that included
   * view rather than across the whole screen.
   */
  @NonNull
  public final ViewMaintenanceBinding maintenanceOverlay;

  @NonNull
  public final ViewOfflineBinding offlineOverlay;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ProgressBar topProgressBar;

  @NonNull
  public final ViewUpdateRequiredBinding updateOverlay;

  @NonNull
  public final WebView webView;

  /**
   * Private, so bind is the only way to build an instance, and bind calls this only after every
   * lookup has succeeded.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull ViewMaintenanceBinding maintenanceOverlay,
      @NonNull ViewOfflineBinding offlineOverlay, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull ProgressBar topProgressBar, @NonNull ViewUpdateRequiredBinding updateOverlay,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.maintenanceOverlay = maintenanceOverlay;
    this.offlineOverlay = offlineOverlay;
    this.swipeRefresh = swipeRefresh;
    this.topProgressBar = topProgressBar;
    this.updateOverlay = updateOverlay;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached anywhere and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; passing the parent still lets LayoutInflater build layout
    // params for the root, and the attach happens below only when asked.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.maintenanceOverlay;
      View maintenanceOverlay = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceOverlay == null) {
        break missingId;
      }
      // If a view inside the overlay is missing, this nested bind throws with the inner id, and
      // the lookups after it here never run.
      ViewMaintenanceBinding binding_maintenanceOverlay = ViewMaintenanceBinding.bind(maintenanceOverlay);

      id = R.id.offlineOverlay;
      View offlineOverlay = ViewBindings.findChildViewById(rootView, id);
      if (offlineOverlay == null) {
        break missingId;
      }
      ViewOfflineBinding binding_offlineOverlay = ViewOfflineBinding.bind(offlineOverlay);

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.topProgressBar;
      ProgressBar topProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (topProgressBar == null) {
        break missingId;
      }

      id = R.id.updateOverlay;
      View updateOverlay = ViewBindings.findChildViewById(rootView, id);
      if (updateOverlay == null) {
        break missingId;
      }
      ViewUpdateRequiredBinding binding_updateOverlay = ViewUpdateRequiredBinding.bind(updateOverlay);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type fails here with
      // a ClassCastException instead of the missing-view error.
      return new ActivityMainBinding((FrameLayout) rootView, bannerContainer,
          binding_maintenanceOverlay, binding_offlineOverlay, swipeRefresh, topProgressBar,
          binding_updateOverlay, webView);
    }
    // Only the first missing id in lookup order is reported, as a full resource name such as
    // com.quavoria.app:id/webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
