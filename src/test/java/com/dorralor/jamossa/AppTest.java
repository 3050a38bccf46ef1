/*
 * Robolectric tests for the splash, the main WebView screen and the rate prompt. Each test starts
 * with Wi-Fi reported and one main activity launched. Helpers relaunch the activity, feed URLs to
 * its WebView client, and read back loaded URLs, queued downloads, toasts and started intents.
 * Preference writes made before a relaunch drive the prompt.
 */
package com.dorralor.jamossa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private SecondWay main;
	/**
	 * Reassigned on every launch(), so url() and click() act on the newest activity's WebView
	 * while main stays the one from set-up.
	 */
	private WebView web;

	@Before
	public void open() {
		// The network is reported before launching because the activity picks its page from
		// connectivity at start, as loadsSiteOnlyWhenConnected shows.
		AppStart.network(true, false);
		main = launch();
	}

	private SecondWay launch() {
		SecondWay activity = Robolectric.setupActivity(SecondWay.class);
		web = activity.findViewById(R.id.webView1);
		return activity;
	}

	private String url() {
		return shadowOf(web).getLastLoadedUrl();
	}

	private void click(String url) {
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	private void assertDownload(long id, String url, String fileName) {
		var request = shadowOf(shadowOf((DownloadManager) main.getSystemService(Activity.DOWNLOAD_SERVICE)).getRequest(id));
		assertEquals(url, request.getUri().toString());
		assertTrue(request.getDestination().getPath().endsWith("/Download/" + fileName));
		assertEquals("Start Downloading " + fileName, ShadowToast.getTextOfLatestToast());
	}

	private void assertView(String uri) {
		// Takes the oldest started intent not yet read, so each call checks the next one.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	@Test
	public void splashFinishesAndOpensMainScreen() throws Exception {
		MainActivity splash = AppStart.splash();
		assertTrue(splash.isFinishing());
		assertEquals(SecondWay.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loadsSiteOnlyWhenConnected() throws Exception {
		String site = url();
		assertEquals("https://app-server.example/red.php", site);
		AppStart.network(false, true);
		launch();
		assertEquals(site, url());
		AppStart.network(false, false);
		// Opening the asset throws if error.html is missing, so the check passes only when the
		// loaded page exists.
		launch().getAssets().open("error.html").close();
		assertEquals("file:///android_asset/error.html", url());
	}

	@Test
	public void linksAndPageDownloads() {
		click("http://deo.com/get?file=song.mp3");
		assertDownload(0, "http://deo.com/get?file=song.mp3", "song.mp3");
		// A URL ending in a slash has no file name and gets the fallback name downloadfile.bin.
		click("http://deo.com/files/");
		assertDownload(1, "http://deo.com/files/", "downloadfile.bin");
		click("market://details?id=com.example");
		assertView("market://details?id=com.example");
		click("http://x.example/page");
		assertEquals("http://x.example/page", url());
		shadowOf(web).getDownloadListener().onDownloadStart("http://x.example/tune.mp3", null, null, "audio/mpeg", 0);
		assertDownload(2, "http://x.example/tune.mp3", "tune.mp3");
	}

	@Test
	public void interstitialOnEveryThirdDownloadPage() {
		Object first = main.interstitialAd;
		// Only the third download page replaces the interstitial object; the first two leave it as
		// it was.
		click("http://x.example/download.php");
		click("http://x.example/download.php");
		assertSame(first, main.interstitialAd);
		click("http://x.example/download.php");
		assertNotSame(first, main.interstitialAd);
	}

	@Test
	public void backGoesBackInWebViewElseFinishes() {
		shadowOf(web).setCanGoBack(true);
		main.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(main.isFinishing());
		shadowOf(web).setCanGoBack(false);
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	private void launchAfter(int launches, int days) {
		main.getSharedPreferences("apprater", 0).edit().putLong("launch_count", launches)
				.putLong("date_firstlaunch", System.currentTimeMillis() - days * 86400000L).apply();
		launch();
	}

	private AlertDialog prompt() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void answer(int button) {
		prompt().getButton(button).performClick();
		// Idling the main looper runs the work the click posted; the reset makes prompt() return
		// null until a new dialog shows.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.reset();
	}

	@Test
	public void rateWhenDueOpensStoreAndAsksNoMore() {
		assertNull(prompt());
		// Each launch adds one to the stored count. A count of 1 becomes 2, too few despite 4
		// days, and 6 becomes 7 with 0 days, too soon. Only 6 with 4 days prompts.
		launchAfter(1, 4);
		assertNull(prompt());
		launchAfter(6, 0);
		assertNull(prompt());
		launchAfter(6, 4);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertView("market://details?id=com.dorralor.jamossa");
		launch();
		assertNull(prompt());
	}

	@Test
	public void laterAsksAgainAndNoThanksStops() {
		launchAfter(6, 4);
		// Later leaves the stop flag unset, so the next launch asks again, while No, thanks sets
		// it.
		answer(AlertDialog.BUTTON_NEUTRAL);
		launch();
		answer(AlertDialog.BUTTON_NEGATIVE);
		launch();
		assertNull(prompt());
	}
}
