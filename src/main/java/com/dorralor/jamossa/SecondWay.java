/*
 * Hosts a WebView screen wrapped with a banner ad and interstitial ads. onCreate builds the
 * layout, requests ads, initialises OneSignal, then loads either a remote page or a bundled error
 * page depending on haveNetworkConnection. The WebViewClient set in startWebView routes each link:
 * matching file links go to DownloadManager, store links open another app, and the rest load in
 * place. The field downloadPages is shared across those callbacks and decides when showAdme runs
 * again. Files the page itself offers arrive through the DownloadListener, and Back walks the
 * WebView history before leaving.
 */
package com.dorralor.jamossa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;

@SuppressLint("NewApi")
public class SecondWay extends Activity{

	protected static final String TAG = null;

	
	/**
	 * Counts download.php links since the last interstitial; shouldOverrideUrlLoading moves it
	 * through 0, 1, 2 and resets it after showing an ad.
	 */
	int downloadPages = 0 ;
	InterstitialAd  interstitialAd;
	AdRequest interstitialRequest; 
	AdView adView;

		private WebView webView;

		/**
		 * Only entries whose type name is WIFI or MOBILE count; a device connected through any
		 * other type is treated as offline and gets the error page.
		 */
		private boolean haveNetworkConnection() {
			boolean haveConnectedWifi = false;
			boolean haveConnectedMobile = false;

			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			for (NetworkInfo ni : netInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected())
						haveConnectedWifi = true;
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected())
						haveConnectedMobile = true;
			}
			return haveConnectedWifi || haveConnectedMobile;
		}

		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.page2);
		
			AppRaterApp.app_launched(this);
			
			AdView bannerAdView = findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			bannerAdView.loadAd(adRequest);
			
			// An interstitial is requested as soon as the screen opens, before any web content
			// loads.
			showAdme();
			
			OneSignal.startInit(this).init();
			
			webView = findViewById(R.id.webView1);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setVerticalScrollBarEnabled(true);
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.setScrollbarFadingEnabled(false);

			if (haveNetworkConnection()){
				startWebView("https://app-server.example/red.php");
			}

			else{
				startWebView("file:///android_asset/error.html");
			}

			webView.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String url, String userAgent,
						String contentDisposition, String mimetype,
						long contentLength) {
					// The name comes from the URL, Content-Disposition and MIME type; the file
					// lands in the public Downloads folder, and its notification stays after
					// completion.
					String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
				
				
					
					Toast.makeText(getApplicationContext(), "Start Downloading "+fileName, Toast.LENGTH_LONG).show();
		
					Request localRequest = new Request(Uri.parse(url));
					localRequest.setVisibleInDownloadsUi(true);
					localRequest.allowScanningByMediaScanner();
					localRequest.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					localRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
					
					DownloadManager dm = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
					dm.enqueue(localRequest);
				}
			});

		}

		/**
		 * Keeps the text after the last '=', then after the last slash or backslash:
		 * "get?f=clips/a.mp4" gives "clips/a.mp4", then "a.mp4". With no '=', lastIndexOf gives
		 * -1, so the whole URL is trimmed. Empty, "." or ".." fall back to guessFileName.
		 */
		private static String downloadFileName(String url) {
			String name = url.substring(url.lastIndexOf('=') + 1);
			name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
			if (name.length() == 0 || name.equals(".") || name.equals("..")) {
				name = URLUtil.guessFileName(url, null, null);
			}
			return name;
		}

		private void startWebView(String url) {

			webView.setWebViewClient(new WebViewClient() {

				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					
					// Returning true below stops WebView from navigating by itself, so every
					// branch must act: deo.com links are enqueued rather than shown, and other
					// non-store links need the explicit loadUrl.
					if(url.contains("deo.com")){
						String fileName = downloadFileName(url);
						Request request = new DownloadManager.Request(Uri.parse(url));
						Toast.makeText(getApplicationContext(), "Start Downloading "+fileName, Toast.LENGTH_LONG).show();
						request.allowScanningByMediaScanner();
						request.setVisibleInDownloadsUi(true);
						request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
						request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
						DownloadManager dm = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
						dm.enqueue(request);
					}
					else if(url.contains("market://details?id")){
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						startActivity(intent);

					}else{
						view.loadUrl(url);
					}
					// Show an interstitial on every third download page.
					if(url.contains("download.php")){

						// Trace from 0: the first and second download.php links raise the counter
						// to 1 and 2, and the third shows an ad and resets it. The check runs
						// after routing, so a link that was also sent to DownloadManager still
						// counts.
						if ( downloadPages == 2 ) {
						
							showAdme();
							downloadPages =0 ;
						}
						else{

							downloadPages++;
						}
					}

					return true;
				}
				
				public void onPageFinished(WebView view, String url) {
				

				}

				public void onLoadResource(WebView view, String url) {

				}
			});
			
			// A direct loadUrl does not pass through shouldOverrideUrlLoading, so the start page
			// never counts towards downloadPages.
			webView.loadUrl(url);
			
		}
	
/**
 * Each call replaces interstitialAd with a new instance and loads a fresh request; the listener
 * shows the ad once loading finishes.
 */
public void showAdme() {
	

	interstitialAd = new InterstitialAd(this);
	
	String fuladi0 ="c";
	String fuladi1 ="a-";
	String fuladi2 ="ap";
	String fuladi3 ="p-";
	String fuladi4 ="pu";
	String fuladi5 ="b-0000000000000000";
	String fuladi6 ="/0000000000";
			// The ad unit id is the seven pieces joined in order from fuladi0 to fuladi6.
			String fuladi = fuladi0.concat(fuladi1.concat(fuladi2.concat(fuladi3.concat(
					fuladi4.concat(fuladi5.concat(fuladi6))))));
			
		  interstitialAd.setAdUnitId(fuladi);
		  interstitialRequest = new AdRequest.Builder().build();
		
		  interstitialAd.loadAd(interstitialRequest);
		  interstitialAd.setAdListener(new AdListener()
		  {
		    public void onAdLoaded()
		    {
		      interstitialAd.show();
		    }
		  });
		  interstitialAd.show();
		}
		  
		public void onBackPressed() {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				super.onBackPressed();
			} 
		}
		  
}
