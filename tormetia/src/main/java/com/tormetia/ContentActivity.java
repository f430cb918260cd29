/*
 * Hosts a WebView that shows a bundled HTML page, with a banner ad and one timed interstitial ad.
 * onCreate sets up the ad SDK and both ads, then calls initialize and initializeLogic in that
 * order, since initializeLogic uses the webview1 field that initialize fills. Links with known
 * prefixes leave the WebView for an outside app. Back first walks the page history, then offers an
 * exit dialog whose buttons exit, rate or dismiss. onDestroy cancels the timer and frees both ads.
 */
package com.tormetia;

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
	 * Carries the single delayed ad task; onDestroy cancels it so that it cannot fire after the
	 * activity is gone.
	 */
	private Timer _timer = new Timer();
	
	private TimerTask adTime;
	
	private WebView webview1;
	
	/**
	 * Reused by RateClickListener, whose code sees this Intent rather than the Button of the same
	 * name that is local to onBackPressed.
	 */
	private Intent rate = new Intent();
	private Intent set = new Intent();	
	private InterstitialAd interstitialAd;
	private AdView adView;

	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.content);
		// The ad SDK is initialized before either ad object is built.
		AudienceNetworkAds.initialize(this);		       
		adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
		LinearLayout adContainer = findViewById(R.id.banner_container);
		adContainer.addView(adView);
		adView.loadAd();
		interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");		
		interstitialAd.loadAd();		
		interstitialAd.setAdListener(new InterstitialAdListenerImpl());		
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
		// This client replaces the one set in initialize, so it is the one that handles every
		// later navigation.
		webview1.setWebViewClient(new UrlOverrideClient());
		adTime = new AdTimerTask();
		// Runs once, 120000 ms (two minutes) after start, not repeatedly.
		_timer.schedule(adTime, 120000);
		
	}
	
	@Override
	protected void onActivityResult(final int _requestCode, final int _resultCode, final Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	protected void onDestroy() {
		_timer.cancel();
		// Ads are freed before super.onDestroy while the activity is still valid.
		adView.destroy();
		interstitialAd.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// Pages opened inside the WebView are popped one by one; the exit dialog appears only once
		// there is no history left.
		if (this.webview1.canGoBack()) {
			this.webview1.goBack();
		}
		else {
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			View dialogView = getLayoutInflater().inflate(R.layout.back, null);
			dialog.setView(dialogView);
			dialog.setTitle("Do You Want To Exit App ?");
			
			final Button exit = dialogView.findViewById(R.id.button1);
			
			final Button rate = dialogView.findViewById(R.id.button2);
			
			final Button cancel = dialogView.findViewById(R.id.button3);
			
			exit.setOnClickListener(new ExitClickListener(dialog));
			
			rate.setOnClickListener(new RateClickListener(dialog));
			cancel.setOnClickListener(new DismissClickListener(dialog));
			dialog.show();
			
		}
	}
	
	/**
	 *  Deprecated  Methods
	 */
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
		// Both ends are inclusive: min 3 and max 5 give nextInt(3), which is 0 to 2, plus 3, so 3
		// to 5. If max is less than min the bound is not positive and nextInt throws.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			// The sparse array can still hold positions mapped to false, so only entries whose
			// value is true are kept.
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels for the current screen; for example 16 dp at density 2.0 gives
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
	
	
	class PageLoadClient extends WebViewClient {
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap icon) {
			super.onPageStarted(view, url, icon);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
		
	}
	
	class UrlOverrideClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			// Returning true makes the WebView skip the load, so only these two prefixes go to an
			// outside viewer; every other URL, and a null one, loads in place.
			if (url != null && (url.startsWith("https://play.google") || url.startsWith("https://site.example"))) 
			{
				view.getContext().startActivity(
				new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			} 
			else 
			{
				return false;
			}
		}
	}
	
	
	class AdTimerTask extends TimerTask {
		
		@Override
		public void run() {
			
			// TimerTask runs on the Timer's background thread, so showing the ad is posted to the
			// UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (interstitialAd.isAdLoaded()) {
						interstitialAd.show();
						} else {
						Log.d("TAG", "The interstitial wasn't loaded yet.");
					}
				}
			});
		}
	}
	
	class ExitClickListener implements View.OnClickListener{
		private final AlertDialog dialog;
		
		ExitClickListener(final AlertDialog dialog) {
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			// Finishing first and then dismissing keeps the dialog window from staying attached to
			// a finished activity.
			finish();
			dialog.dismiss();
		}
	}
	
	class RateClickListener implements View.OnClickListener{
		private final AlertDialog dialog;
		
		RateClickListener(final AlertDialog dialog) {
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			// Sets the action and data on the shared field each time, so repeated clicks send the
			// same store page request.
			rate.setAction(Intent.ACTION_VIEW);
			rate.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.tormetia"));
			startActivity(rate);
			dialog.dismiss();
		}
	}
	
	class DismissClickListener implements View.OnClickListener{
		private final AlertDialog dialog;
		
		DismissClickListener(final AlertDialog dialog) {
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
	
	class InterstitialAdListenerImpl implements InterstitialAdListener {        
		@Override
		public void onInterstitialDisplayed(Ad ad) {
		}
		
		@Override
		public void onLoggingImpression(Ad ad) {
		}
		
		@Override
		public void onInterstitialDismissed(Ad ad) {
			// After a dismiss, an error or a click, a new ad is requested so that isAdLoaded can
			// be true again for a later show.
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
	}
	
}
