// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): why a load failed.
package com.google.android.gms.ads;

public final class LoadAdError {
  private final int code;
  private final String message;

  public LoadAdError(int code, String message) {
    this.code = code;
    this.message = message;
  }
}
