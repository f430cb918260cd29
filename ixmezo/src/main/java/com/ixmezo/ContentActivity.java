/*
 * Shows a bundled HTML page in a WebView framed by a Facebook Audience Network banner and
 * interstitial ad. onCreate initializes the ad SDK, loads both ads, then runs initialize before
 * initializeLogic, since the latter uses the webview1 that initialize looks up. Two one-shot timer
 * tasks hop to the UI thread to show the interstitial if it is loaded, and AdReloadListener
 * reloads it after errors, clicks and dismissals so a later task can find one ready. Back presses
 * walk the web history first and only then open an exit dialog whose button listeners each hold
 * that dialog to dismiss it.
 */
package com.ixmezo;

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
	
	
	
	//*You Can Change Your Code For Your Ads*//
	
	//Banner Ad//
	private AdView adView; 
	
	//Interstitial Ad//
	private InterstitialAd interstitialAd;
	
	//Acts Like A Runnable//
	private TimerTask adTime;
	
	//Schedules the ad tasks//
	private Timer _timer = new Timer();
	
	private WebView webview1;
	
	/**
	 * Reused by RateClickListener, which sets its action and data on each click before starting
	 * it.
	 */
	private Intent rate = new Intent();
	private Intent set = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.content);
		
		
//Initialize Facebook Ads Before loading Them//
		AudienceNetworkAds.initialize(this);
//**********BannerAd**********//
//       							  Your Banner Ads Code 
		adView = new AdView(this, "Banner ad code", AdSize.BANNER_HEIGHT_50);
		LinearLayout adContainer = findViewById(R.id.banner_container);
		adContainer.addView(adView);
		adView.loadAd();
		
//**********InterstitialAd********//
//					Your Interstitial Ad Code
		
		interstitialAd = new InterstitialAd(this, "Your Ad Code");
		interstitialAd.loadAd();
		interstitialAd.setAdListener(new AdReloadListener());
	
		// Order matters: initializeLogic calls methods on webview1, which stays null until
		// initialize has run.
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
		// Replaces the PageLoadClient set in initialize, so from here on only ExternalLinkClient
		// sees page loads.
		webview1.setWebViewClient(new ExternalLinkClient());
		adTime = new InterstitialTimerTask();
		// Delays are in milliseconds and each task runs once: 120000 ms is two minutes and 420000
		// ms is seven minutes after start. Reassigning adTime does not unschedule the first task;
		// both stay on the same timer.
		_timer.schedule(adTime,120000);
		adTime = new LateInterstitialTask();
		_timer.schedule(adTime,420000);
	}
	
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling the timer drops any task not yet run, so neither interstitial task fires
		// after the activity is gone.
		_timer.cancel();
		adView.destroy();
		interstitialAd.destroy();
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		// Back first steps through pages visited inside the WebView; the exit dialog appears only
		// when there is no history left.
		if (webview1.canGoBack()) {
			webview1.goBack();
		}
		else{
			AlertDialog dialog = new AlertDialog.Builder(this).create();
			View view = getLayoutInflater().inflate(R.layout.back,null);
			dialog.setView(view);
			dialog.setTitle("Do You Want To Exit App ?");
			Button bt_exit = view.findViewById(R.id.button1);
			Button bt_rate = view.findViewById(R.id.button2);
			Button bt_dismiss = view.findViewById(R.id.button3);
			bt_exit.setOnClickListener(new ExitClickListener (dialog));
			bt_rate.setOnClickListener(new RateClickListener (dialog));
			bt_dismiss.setOnClickListener(new DismissClickListener (dialog));
			dialog.show();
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
		// Bounds are both inclusive: min 1, max 6 gives nextInt(6), 0 to 5, plus 1, so 1 to 6. If
		// max is below min the bound is zero or negative and nextInt throws
		// IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The sparse array can hold entries whose value is false, so only keys mapped to true are
		// added, each as a double.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels with the screen density, for example 16 dp at density 2.0 returns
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
		public void onPageStarted(WebView _param1, String _param2, Bitmap _param3) {
			super.onPageStarted(_param1, _param2, _param3);
		}
		
		@Override
		public void onPageFinished(WebView _param1, String _param2) {
			super.onPageFinished(_param1, _param2);
		}
	}
	
	
	
	  class InterstitialTimerTask extends TimerTask {
		  
		  

		@Override
		public void run() {
			// TimerTask runs on the timer's background thread, so showing the ad is posted to the
			// UI thread.
			runOnUiThread(new InterstitialShowRunnable());
			
			
	}
	
	 class InterstitialShowRunnable implements Runnable {
		 

		@Override
		public void run() {
			// If the ad is not loaded yet this only logs and returns; this task does not retry, so
			// the seven-minute task is the next chance.
			if (interstitialAd.isAdLoaded()) {
				interstitialAd.show();
			}else{
				Log.d("TAG","The interstitial wasn't loaded yet.");
			}
		}
}
}
	
	  class LateInterstitialTask extends TimerTask {


		@Override
		public void run() {
			runOnUiThread(new LateInterstitialShowRunnable());
		}
	
 class LateInterstitialShowRunnable implements Runnable {

		
		@Override
		public void run() {
			if (interstitialAd.isAdLoaded()) {
				interstitialAd.show();
			}else{
				Log.d("TAG","The interstitial wasn't loaded yet.");
			}
		}
}
}
		// Opens store and blog links outside the WebView
		class  ExternalLinkClient extends WebViewClient {

			@Override
		public boolean shouldOverrideUrlLoading(WebView _webView, String _url) {
			boolean overridden = false;
			
			// Prefix match: any https URL starting with these strings, such as a play.google.com
			// page, is handed to another app via ACTION_VIEW; the null check guards the startsWith
			// calls.
			if (_url != null && (_url.startsWith("https://play.google") || _url.startsWith("https://newsportal.example"))) {
				_webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(_url)));
				overridden = true;
			}
			
			// True tells the WebView not to load the URL itself; false lets every other link open
			// inside the WebView.
			return overridden;
		}
	}
		
		class ExitClickListener implements View.OnClickListener {
			private final AlertDialog dialog;

			ExitClickListener(AlertDialog dialog) {
				this.dialog = dialog;
			}
		
		@Override
		public void onClick(View v) {
			// Dismissing the dialog as well keeps it from staying attached to a finishing
			// activity.
			finish();
			dialog.dismiss();
		}
	}
		class RateClickListener implements View.OnClickListener {
			private final AlertDialog dialog;

			RateClickListener(AlertDialog dialog) {
				this.dialog = dialog;
			}
			
			@Override
		public void onClick(View v) {
			rate.setAction(Intent.ACTION_VIEW);
			rate.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ixmezo"));
			startActivity(rate);
		dialog.dismiss();
		}
		}
		class DismissClickListener implements View.OnClickListener {
			private final AlertDialog dialog;

			DismissClickListener(AlertDialog dialog) {
				this.dialog = dialog;
			}
			
			@Override
		public void onClick(View v) {
			dialog.dismiss();
			
		}
		}
		
		// Reloads the interstitial after errors, clicks and dismissals
		class AdReloadListener implements InterstitialAdListener {		


		@Override
		public void onError(Ad ad, AdError adError) {
			// Retries a load after a failure so a later timer task can find an ad ready.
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
		public void onInterstitialDisplayed(Ad ad) {
			
			
		}

		@Override
		public void onInterstitialDismissed(Ad ad) {
			// A shown interstitial cannot be shown again, so a fresh one is loaded on dismissal
			// for the next timer task.
			interstitialAd.loadAd();
			
			
		}

		@Override
		public void onLoggingImpression(Ad ad) {
			
			
		}
		
	}
	
}
