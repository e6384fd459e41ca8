// Stand-in for Google's ads SDK (an ad service, not rebuilt here): only what MainActivity calls.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {
	public static final class Builder {
		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
