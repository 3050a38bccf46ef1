/*
 * Runs the startup path under Robolectric. It reports Wi-Fi connected and mobile data off, sets up
 * the splash activity and waits. It then builds the main activity from the intent the splash
 * started and prints the URL its WebView last loaded. AppTest reuses the network and splash
 * helpers to set up the same conditions.
 */
package com.dorralor.jamossa;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

// The start: Wi-Fi on, the splash, then the main screen it opens.
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	// Reports both networks with their type names, as a device does.
	static void network(boolean wifi, boolean mobile) {
		report(ConnectivityManager.TYPE_WIFI, "WIFI", wifi ? State.CONNECTED : State.DISCONNECTED);
		report(ConnectivityManager.TYPE_MOBILE, "MOBILE", mobile ? State.CONNECTED : State.DISCONNECTED);
	}

	private static void report(int type, String name, State state) {
		// Both state enums have CONNECTED and DISCONNECTED, so the detailed state is looked up by
		// the same name.
		NetworkInfo info = ShadowNetworkInfo.newInstance(DetailedState.valueOf(state.name()), type, 0, true, state);
		ReflectionHelpers.setField(info, "mTypeName", name);
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type, info);
	}

	static MainActivity splash() throws InterruptedException {
		MainActivity splash = Robolectric.setupActivity(MainActivity.class);
		// This is a real wall-clock wait; AppTest expects the splash to be finishing and to have
		// started the main activity once it ends.
		Thread.sleep(3500);
		return splash;
	}

	@Test
	public void start() throws Exception {
		network(true, false);
		SecondWay main = Robolectric.buildActivity(SecondWay.class, shadowOf(splash()).getNextStartedActivity()).setup().get();
		System.out.println("Main screen shows: " + shadowOf((WebView) main.findViewById(R.id.webView1)).getLastLoadedUrl());
	}
}
