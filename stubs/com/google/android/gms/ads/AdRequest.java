// Stand-in for Google's ads SDK (an ad service, not rebuilt here): only what MainActivity calls.
package com.google.android.gms.ads;

public final class AdRequest {
	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
