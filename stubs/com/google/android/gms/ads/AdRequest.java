// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): an ad request,
// which carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
  private AdRequest() {}

  public static final class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
