// Stand-in for Google's ads SDK (an ad service, not rebuilt here): with no ad server, loadAd
// loads at once, showing a placeholder of the banner's size, and tells the listener.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public final class PublisherAdView extends TextView {
	private AdSize size;
	private AdListener listener;

	public PublisherAdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSizes(AdSize... sizes) {
		size = sizes[0];
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(PublisherAdRequest request) {
		setMinWidth(dp(size.width));
		setMinHeight(dp(size.height));
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(255, 204, 0));
		setTextColor(Color.BLACK);
		setText("Ad");
		listener.onAdLoaded();
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/**
	 * Empty here, like resume and destroy. In the real SDK, these pause, resume or destroy the
	 * ad's work.
	 */
	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
