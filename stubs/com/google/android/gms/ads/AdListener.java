// Stand-in for Google's ads SDK (an ad service, not rebuilt here): only what MainActivity calls.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
