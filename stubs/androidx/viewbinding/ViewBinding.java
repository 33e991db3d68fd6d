// Replacement for androidx.viewbinding (not served by the registries here): the type that the
// generated binding classes in com.quavoria.app.databinding implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
  /** The root view of the bound layout. */
  @NonNull
  View getRoot();
}
