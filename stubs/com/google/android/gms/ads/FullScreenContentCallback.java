// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): what a full-screen
// ad reports while it is shown.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
  public void onAdDismissedFullScreenContent() {}
}
