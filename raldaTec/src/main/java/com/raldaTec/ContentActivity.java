/*
 * Hosts a local HTML page in a WebView on a screen that also shows a banner ad and interstitial
 * ads from the Audience Network library. onCreate sets up the ads, initialize binds the WebView,
 * and initializeLogic loads the page, installs a client that sends two URL prefixes to other apps,
 * and schedules two one-shot interstitial attempts. The nested listener and task classes share the
 * Timer, the interstitial and the WebView fields, and onDestroy cancels the timer and destroys
 * both ads. Pressing back first walks the WebView history and only then asks through a dialog
 * whether to close.
 */
package com.raldaTec;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ContentActivity extends Activity {
	
	/**
	 * One timer thread runs both ad tasks, and cancelling it in onDestroy drops any task that has
	 * not fired yet.
	 */
	private Timer _timer = new Timer();
	/**
	 * RateClickListener reuses this intent for its details page, while the local Button named rate
	 * in onBackPressed shadows it only inside that method.
	 */
	private Intent rate = new Intent();
	private Intent set = new Intent();
	
	private WebView webview1;
	
	private AdView adView;
	private InterstitialAd interstitialAd;
	private TimerTask adTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		// The ad SDK is initialized before any ad object is created below.
		AudienceNetworkAds.initialize(this); 
		adView = new AdView(this, "Banner ad code", AdSize.BANNER_HEIGHT_50);
		LinearLayout adContainer = findViewById(R.id.banner_container);
		adContainer.addView(adView);
		adView.loadAd();
		interstitialAd = new InterstitialAd(this, "Your Ad Code");
		// The first load starts here, and InterstitialReloadListener starts a new load after each
		// dismissal, error or click, so a later timer task can find a fresh ad.
		interstitialAd.loadAd();
		interstitialAd.setAdListener(new InterstitialReloadListener());
		// initialize must run first because initializeLogic uses webview1, which stays null until
		// initialize assigns it.
		initialize();
		initializeLogic();
	}
	
	private void initialize() {
		webview1 = findViewById(R.id.webview1);
		webview1.getSettings().setJavaScriptEnabled(true);
		webview1.getSettings().setSupportZoom(true);
		webview1.setWebViewClient(new PageLoadClient());
	}
	
	private void initializeLogic() {
		webview1.loadUrl("file:///android_res/raw/index.html");
		webview1.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// This client replaces the PageLoadClient set in initialize, so only the external-link
		// handling stays in effect for this WebView.
		webview1.setWebViewClient(new ExternalLinkClient());
		adTime = new ShortAdTask();
		// Delays are in milliseconds, so the two one-shot attempts fire at 2 and 7 minutes. The
		// field keeps only the second task, but both stay scheduled on the timer.
		_timer.schedule(adTime, 120000);
		adTime = new LongAdTask();
		_timer.schedule(adTime, 420000);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	protected void onDestroy() {
		_timer.cancel();
		adView.destroy();
		interstitialAd.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// Back first steps through pages opened inside the WebView, and the close dialog appears
		// only when no history is left.
		if (webview1.canGoBack()){
			webview1.goBack();
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(ContentActivity.this);
			View dial=getLayoutInflater().inflate(R.layout.back,null);
			builder.setView(dial);
			builder.setTitle("Do You Want To Close App ?");
			Button yes=dial.findViewById(R.id.button1);
			Button rate=dial.findViewById(R.id.button2);
			Button dis=dial.findViewById(R.id.button3);
			AlertDialog d = builder.create();
			// Each listener holds the dialog so it can dismiss it after acting.
			yes.setOnClickListener(new ExitClickListener(d));
			rate.setOnClickListener(new RateClickListener(d));
			dis.setOnClickListener(new DismissClickListener(d));
			d.show();
		}
	}
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both bounds are inclusive: min 3 and max 5 give nextInt(3) in 0..2 plus 3, so 3..5. A
		// max below min makes the bound non-positive, and nextInt then throws
		// IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			// The sparse array can keep false entries for items that were unchecked, so only true
			// values are added, and each position is returned as a double.
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts density-independent units to pixels, so at density 2.0 an input of 16 yields
		// 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	
	
	
	/**
	 * Keeps an interstitial ready by starting a new load after the current one is dismissed, fails
	 * or is clicked.
	 */
	class InterstitialReloadListener implements InterstitialAdListener {
		
		
		@Override
		public void onInterstitialDisplayed(Ad ad) {
		}
		
		@Override
		public void onInterstitialDismissed(Ad ad) {
			
			interstitialAd.loadAd();
		}
		
		@Override
		public void onError(Ad ad, AdError adError) {
			interstitialAd.loadAd();
		}
		
		@Override
		public void onAdLoaded(Ad ad) {
		}
		@Override
		public void onAdClicked(Ad ad) {
			interstitialAd.loadAd();
		}
		@Override
		public void onLoggingImpression(Ad ad) {
		}
	}
	
	class PageLoadClient extends WebViewClient {
		
		
		/**
			Notify the host application that a page has started loading. This method is called once for each main frame load so a page with iframes or framesets will call onPageStarted one time for the main frame. This also means that onPageStarted will not be called when the contents of an embedded frame changes, i.e. clicking a link whose target is an iframe.
			@param view The WebView that is initiating the callback.
			@param url The url to be loaded.
			@param favicon The favicon for this page if it already exists in the database.
		*/
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			
			
			
		}
		
		
		/**
			Notify the host application that a page has finished loading. This method is called only for main frame. When onPageFinished() is called, the rendering picture may not be updated yet. To get the notification for the new Picture, use onNewPicture(WebView, Picture).
			@param view The WebView that is initiating the callback.
			@param url The url of the page.
		*/
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			
			
			
		}
		
		
	}
	
	
	class ExternalLinkClient extends WebViewClient {
		
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			boolean urlHandled = false;
			
			// Only these two https prefixes leave the app. A null url or any other address returns
			// false, so the WebView loads it itself.
			if (url != null 
				&& (url.startsWith("https://play.google") 
				|| url.startsWith("https://blog-site.example"))) {
				
				// Opens the address with ACTION_VIEW through the WebView's context in whichever
				// app handles it, and returning true stops the WebView from loading it.
				view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				urlHandled = true;
				
			}
			return urlHandled;
			
		}
		
		
	}
	
	
	class ShortAdTask extends TimerTask {
		
		
		@Override
		public void run() {
			
			
			
			// A TimerTask runs on the timer's background thread, so the ad call is posted to the
			// main thread with runOnUiThread.
			runOnUiThread(new ShortAdRunnable());
		}
		
		class ShortAdRunnable implements Runnable {
			
			
			@Override
			public void run() {
				// Only an ad that has finished loading is shown; otherwise the attempt is logged
				// and this task does not retry.
				if (interstitialAd.isAdLoaded()) {
					interstitialAd.show();
				} else {
					Log.d("TAG", "The interstitial wasn't loaded yet.");
				}
			}
			
			
		}
	}
	
	
	class LongAdTask extends TimerTask {
		
		
		@Override
		public void run() {
			
			
			
			// Hands off to the main thread in the same way as ShortAdTask, for the later of the
			// two scheduled attempts.
			runOnUiThread(new LongAdRunnable());
		}
		
		class LongAdRunnable implements Runnable {
			
			
			@Override
			public void run() {
				if (interstitialAd.isAdLoaded()) {
					interstitialAd.show();
				} else {
					Log.d("TAG", "The interstitial wasn't loaded yet.");
				}
			}
			
			
		}
	}
	
	
	class ExitClickListener implements View.OnClickListener {
		
		private final AlertDialog dialog;
		public ExitClickListener(AlertDialog dialog) {
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View view) {
			// finish closes the activity, which then reaches onDestroy and cancels the timer, and
			// the dialog is dismissed as well so it does not stay on screen.
			finish();
			dialog.dismiss();
		}
		
		
	}
	
	
	class RateClickListener implements View.OnClickListener {
		
		private final AlertDialog dialog;
		public RateClickListener(AlertDialog dialog) {
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View _view) {
			// Appends this app's package name to the details address, so the viewer opens this
			// app's own listing.
			rate.setAction(Intent.ACTION_VIEW);
			rate.setData(Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
			startActivity(rate);
			dialog.dismiss();
		}
		
		
	}
	
	
	class DismissClickListener implements View.OnClickListener {
		
		private final AlertDialog dialog;
		public DismissClickListener(AlertDialog dialog) {
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View view) {
			// Closes only the dialog and leaves the current page as it is.
			dialog.dismiss();
		}
		
		
	}
	
}
