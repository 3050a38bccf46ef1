// Stand-in for the push service (not rebuilt here): signs up nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {

	public static Builder startInit(Context context) {
		return new Builder();
	}

	public static class Builder {

		/**
		 * Empty here; the real init registers the device for push.
		 */
		public void init() {
		}
	}
}
