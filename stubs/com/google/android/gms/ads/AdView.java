// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): a banner view that
// shows no ad. Every load succeeds, reported to the listener on the main thread after loadAd
// returns, as a real network load would be; destroy() drops a load that has not reported yet.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
  private String adUnitId;
  private AdListener adListener;
  private final Handler handler = new Handler(Looper.getMainLooper());

  public AdView(Context context) {
    super(context);
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdSize(AdSize adSize) {}

  public AdListener getAdListener() {
    return adListener;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public void loadAd(AdRequest request) {
    handler.post(() -> {
      if (adListener != null) {
        adListener.onAdLoaded();
      }
    });
  }

  public void destroy() {
    handler.removeCallbacksAndMessages(null);
    adListener = null;
  }
}
