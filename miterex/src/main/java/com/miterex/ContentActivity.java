/*
 * An Android screen that shows a bundled HTML page in a WebView, with an Audience Network banner
 * and interstitial ads alongside it. onCreate sets up both ads, then initialize and
 * initializeLogic configure the WebView, load the page and schedule two one-shot timer tasks that
 * try to show the interstitial. Those tasks run on a background Timer thread and post to the UI
 * thread before touching the shared interstitialAd field, whose listener reloads it after
 * dismissal, error or click. Pressing back walks the WebView history first, then opens a dialog
 * offering exit, rate or cancel, and onDestroy cancels the timer and destroys both ads.
 */
package com.miterex;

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
//Variabel    
	private InterstitialAd interstitialAd;
	private AdView adView;
	/**
	 * Both ad tasks share this one Timer thread, so cancelling it in onDestroy drops every task
	 * that has not fired yet.
	 */
	private Timer _timer=new Timer();
	/**
	 * Holds only the most recently scheduled task; the first task keeps running on _timer after
	 * this reference is overwritten.
	 */
	private TimerTask adTime;
	/**
	 * Reused on every Rate tap; each tap sets the same action and data again before starting it.
	 */
	private Intent rate=new Intent();
	private Intent set=new Intent();	
	
	private WebView webview1;	    
//OnCreate    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		
		
		// The SDK is initialized before any ad object is created or loaded.
		AudienceNetworkAds.initialize(this);
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", 
                AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        
        
        // The listener below reloads after dismissal, error or click, so a fresh interstitial can
        // be ready for the next timer task.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
         interstitialAd.loadAd();
        
        interstitialAd.setAdListener(
           new InterstitialAdListener(){
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                 interstitialAd.loadAd();            	
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                     interstitialAd.loadAd();    
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    interstitialAd.loadAd();    
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });
		
		// initialize must run first because initializeLogic uses webview1, which initialize
		// assigns.
		initialize();
		initializeLogic();
	}
	
	private void initialize() {
		
		webview1 = findViewById(R.id.webview1);
		webview1.getSettings().setJavaScriptEnabled(true);
		webview1.getSettings().setSupportZoom(true);
		webview1.setWebViewClient(new WebPageLoadClient());
	}
//initializeLogic    
	private void initializeLogic() {
		// The android_res URL serves res/raw/index.html from the app's own resources.
		webview1.loadUrl("file:///android_res/raw/index.html");
		// LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it has expired and goes to the
		// network only when none exists.
		webview1.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// Replaces the client set in initialize, so from here on only ExternalLinkWebViewClient
		// handles navigation.
		webview1.setWebViewClient(new ExternalLinkWebViewClient());
			
		adTime=new InterstitialTimerTask();
		// Delay is in milliseconds: 120 * 1000 = 120000 ms, two minutes after start, run once with
		// no repeat.
		_timer.schedule(adTime, 120 * 1000);
		
		adTime=new DelayedInterstitialTimerTask();
		// 420 * 1000 = 420000 ms, seven minutes after start, so five minutes after the first
		// attempt.
		_timer.schedule(adTime, 420 * 1000);
		
	}
	
	
//onActivityResult
	@Override
	protected void onActivityResult(final int _requestCode, final int _resultCode, final Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling first keeps tasks that have not yet fired from reaching the interstitial
		// after it is destroyed below.
		_timer.cancel();
		adView.destroy();
		interstitialAd.destroy();
		super.onDestroy();
	}
	
	
	
	
	class WebPageLoadClient extends WebViewClient {
		
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			
			super.onPageFinished(view, url);
		}
	}
	
	
	class ExternalLinkWebViewClient extends WebViewClient {
		
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// false lets the WebView load the URL itself; true means the app handled it.
			boolean override = false;
			
			if (url != null) {
				// Only URLs with these two prefixes leave the WebView through an ACTION_VIEW
				// intent; every other URL, including bundled pages, stays inside, and a null URL
				// falls through as false.
				if (url.startsWith("https://play.google") || url.startsWith("https://results-blog.example")) {
					view.getContext().startActivity(
					new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					override = true;
				}
			}
			
			return override;
		}
	}
	
	
	@Override
	public void onBackPressed() {
		
		// The exit dialog appears only when the WebView has no earlier page to return to.
		if (webview1.canGoBack()) {
			webview1.goBack();
		}
		else {
			
			// A new dialog is built on each back press that reaches this branch.
			final AlertDialog alertDialog=new AlertDialog.Builder(ContentActivity.this).create();
			// Inflated with a null parent because the dialog supplies the container; the layout
			// must define button1, button2 and button3 or the lookups below get null.
			final View dialogView=getLayoutInflater().inflate(R.layout.back,null);
			alertDialog.setView(dialogView);
			alertDialog.setTitle("Do You Want To Exit App ?");
			final Button button1=dialogView.findViewById(R.id.button1);									
			final Button button2=dialogView.findViewById(R.id.button2);									
			final Button button3=dialogView.findViewById(R.id.button3);									
			
			// button1 exits, button2 opens the store listing and button3 only closes the dialog.
			button1.setOnClickListener(new ExitClickListener(alertDialog));
			button2.setOnClickListener(new RateClickListener(alertDialog));
			button3.setOnClickListener(new CancelClickListener(alertDialog));
			alertDialog.show();   
			
			
		}
	}
	
	
	
	class ExitClickListener implements View.OnClickListener{
		private final AlertDialog dialog;
		
		ExitClickListener (AlertDialog dialog) {
			this.dialog = dialog;
		}
		
		@Override public void onClick(View v){
			// finish ends the activity and the dialog is then dismissed so its window does not
			// stay attached to it.
			finish();
			dialog.dismiss();
			}
			
	}
	
	
	class RateClickListener implements View.OnClickListener{
		private final AlertDialog dialog;
		
		RateClickListener (AlertDialog dialog) {
			this.dialog = dialog;
		}
		
		@Override public void onClick(View v){
			rate.setAction(Intent.ACTION_VIEW);												
			rate.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.miterex"));																	
			startActivity(rate);
			dialog.dismiss();
			}
	}
	
	
	
	class CancelClickListener implements View.OnClickListener{
		private final AlertDialog dialog;
		
		CancelClickListener (AlertDialog dialog) {
			this.dialog = dialog;
		}
		
		@Override public void onClick(View v){
			dialog.dismiss();
			}
	}
		
		
	class InterstitialTimerTask extends TimerTask {
		
		
		@Override
		public void run() {
			// run executes on the Timer's background thread, so showing the ad is posted to the UI
			// thread.
			runOnUiThread(new ShowInterstitialRunnable());
		}
		
		class ShowInterstitialRunnable implements Runnable {
			
			
			@Override
			public void run() {
				
				// Show the ad if it's ready
				if (interstitialAd.isAdLoaded()) {
					interstitialAd.show();
				}
				else {
					Log.d("TAG", "The interstitial wasn't loaded yet.");
				}
				
			}
		}
	}
		
		
	class DelayedInterstitialTimerTask extends TimerTask {
		

		@Override
		public void run() {
			// Same hand-off to the UI thread, fired at the 420 second mark.
			runOnUiThread(new ShowDelayedInterstitialRunnable());
		}
		
		class ShowDelayedInterstitialRunnable implements Runnable {
			
			
			@Override
			public void run() {
				
				// Show the ad if it's ready
				if (interstitialAd.isAdLoaded()) {
					interstitialAd.show();
				}
				else {
					Log.d("TAG", "The interstitial wasn't loaded yet.");
					}
				}
		}
	}
//Method_class     
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// getLocationInWindow fills index 0 with x and index 1 with y, relative to the window.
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
		// The bound max - min + 1 makes both ends inclusive: min 3, max 5 gives nextInt(3) of
		// 0..2, shifted to 3..5; max below min makes the bound non-positive and nextInt throws.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// Positions that were checked and later unchecked can remain with a false value, so
		// valueAt filters them; kept keys are stored as doubles.
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels with the current density: 16 dp at density 2.0 gives 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
}
