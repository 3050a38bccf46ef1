// Stand-in for the ad service (not rebuilt here): no ad loads to call it.
package com.google.android.gms.ads;

public abstract class AdListener {

	/**
	 * Never called here, since no ad loads; the real SDK calls it.
	 */
	public void onAdLoaded() {
	}
}
