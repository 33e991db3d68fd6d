// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): a banner's size.
package com.google.android.gms.ads;

public final class AdSize {
  public static final AdSize BANNER = new AdSize();

  private AdSize() {}
}
