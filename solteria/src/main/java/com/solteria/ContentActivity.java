/*
 * Shows a bundled HTML page in a WebView with ads around it: a banner loaded at creation and an
 * interstitial that two one-shot timer tasks show two and seven minutes after start. The
 * interstitial listener reloads the ad after an error, a click or a dismissal, so a later timed
 * show can find an ad ready. onDestroy cancels the shared timer and releases both ads. Links with
 * two listed prefixes open in outside apps, while other links stay in the WebView. Back walks the
 * WebView history first and, once none is left, opens an exit dialog with exit, rate and cancel
 * buttons.
 */
package com.solteria;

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
	 * One timer thread runs both ad tasks; cancelling it in onDestroy drops any task that has not
	 * fired yet.
	 */
	private Timer _timer = new Timer();
	
	private WebView webview1;
	/**
	 * Reused by RateClickListener, whose `rate` resolves to this field; each click overwrites its
	 * action and data before starting it.
	 */
	private Intent rate = new Intent();
	private Intent set = new Intent();
	private AdView adView;
	
	private InterstitialAd interstitialAd;
	/**
	 * Holds only the most recently created task, but both scheduled tasks stay queued on _timer.
	 */
	private TimerTask adTime;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.content);
		AudienceNetworkAds.initialize(this);
		// A 50dp-high banner is created, added to the layout container and then asked to load, so
		// it needs the container view to exist first.
		adView = new AdView(this, "Banner ad code", AdSize.BANNER_HEIGHT_50);

                // Find the Ad Container
                LinearLayout adContainer = findViewById(R.id.banner_container);

                // Add the ad view to your activity layout
                adContainer.addView(adView);

                // Request an ad
                adView.loadAd();
		interstitialAd = new InterstitialAd(this, "Your Ad Code");
		interstitialAd.loadAd();
		
		// The listener keeps the interstitial refilled: after an error, click or dismissal it
		// starts a new load.
		interstitialAd.setAdListener(new InterstitialReloadListener());
		
		initialize();
		initializeLogic();
		
	}
	
	private void initialize() {
		webview1 = findViewById(R.id.webview1);
		webview1.getSettings().setJavaScriptEnabled(true);
		webview1.getSettings().setSupportZoom(true);

		// A WebView keeps only one client, so initializeLogic later replaces this one with
		// ExternalLinkClient.
		webview1.setWebViewClient(new PageLoadClient());
	}
	private void initializeLogic() {
		
		webview1.loadUrl("file:///android_res/raw/index.html");
		// Cached copies are used even when stale, and the network is used only when nothing is
		// cached.
		webview1.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		
		webview1.setWebViewClient(new ExternalLinkClient());
		
		
		adTime = new ShowAdTask();
		
		// Fires once after 120000 ms (2 minutes).
		_timer.schedule(adTime, 120000);
		
		adTime = new DelayedShowAdTask();
		
		// Fires once after 420000 ms (7 minutes), five minutes after the first show attempt.
		_timer.schedule(adTime, 420000);
	}

	class InterstitialReloadListener implements InterstitialAdListener {

		/**


		 * Called when the loading of the interstitial ad fails
		 */
		@Override
		public void onError(Ad ad, AdError error) {
			// Retries straight away after a failed load; a later failure reaches this method
			// again.
			interstitialAd.loadAd();
		}

		/**
		 * Called when the loading of the interstitial ad is succesful
		 */
		@Override
		public void onAdLoaded(Ad ad) {
			// Nothing to be done
		}

		/**
		 * Called when an ad is clicked
		 */
		@Override
		public void onAdClicked(Ad ad) {
			interstitialAd.loadAd();
		}

		/**
		 * Called when the interstitial ad is displayed.
		 */
		@Override
		public void onInterstitialDisplayed(Ad ad) {
			// Nothing to be done
		}

		/**
		 * Called after the interstitial has been dismissed.
		 */
		@Override
		public void onInterstitialDismissed(Ad ad) {
			// Starts loading the next interstitial so the second timed show has one ready.
			interstitialAd.loadAd();
		}

		@Override
		public void onLoggingImpression(Ad ad) {
			// Nothing to be done
		}
	}

	class PageLoadClient extends WebViewClient {


		/**
		 * Called when the loading of the web page starts
		 *
		 * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView,
		 * java.lang.String, android.graphics.Bitmap)
		 */
	@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * Called when the loading of the web page ends
		 *
		 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView,
		 * java.lang.String)
		 */
	@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	/**
	 * Sends matching links to another app and lets every other link load inside the WebView.
	 */
	class ExternalLinkClient extends WebViewClient {


		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The null check keeps startsWith from being called on a null URL, which then falls to
			// the false branch.
			if (url != null && (url.startsWith("https://play.google") || url.startsWith("https://results-blog.example"))) {
				view.getContext().startActivity(
						new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				// True tells the WebView not to load the URL itself, since an external viewer was
				// started for it.
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * TimerTask.run executes on the timer's own thread, so the ad call is posted to the UI thread.
	 */
	class ShowAdTask extends TimerTask {


		@Override
		public void run() {
			runOnUiThread(new ShowAdRunnable());
		}

		class ShowAdRunnable implements Runnable {


			@Override
			public void run() {
				// If no ad has loaded by the time the task fires, this show is skipped with a log
				// line and is never retried.
				if (interstitialAd.isAdLoaded()) {
					interstitialAd.show();
				} else {
					Log.d("TAG", "The interstitial wasn't loaded yet.");
				}
			}
		}
	}

	class DelayedShowAdTask extends TimerTask {


		@Override
		public void run() {
			runOnUiThread(new DelayedShowAdRunnable());
		}

		class DelayedShowAdRunnable implements Runnable {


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
	
	@Override
	protected void onDestroy() {
		// The timer is cancelled before the ads are destroyed so that no queued task calls show on
		// a destroyed interstitial.
		_timer.cancel();
		adView.destroy();
		interstitialAd.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// Back walks the page history first; the exit dialog appears only once the WebView has no
		// history left.
		if (webview1.canGoBack()) {
			webview1.goBack();
		}
		else {
                // The dialog content comes from the back layout, and its button1, button2 and
                // button3 are wired to exit, rate and cancel.
                AlertDialog exitDialog = new AlertDialog.Builder(this).create();
                View dialogView = getLayoutInflater().inflate(R.layout.back, null);
                exitDialog.setView(dialogView);
                exitDialog.setTitle("Do You Want To Exit App ?");
                Button exit = dialogView.findViewById(R.id.button1);
                Button rate = dialogView.findViewById(R.id.button2);
                Button cancel = dialogView.findViewById(R.id.button3);
                exit.setOnClickListener(new ExitClickListener(exitDialog));
                rate.setOnClickListener(new RateClickListener(exitDialog));
                cancel.setOnClickListener(new CancelClickListener(exitDialog));
                exitDialog.show();
		}
	}
	class ExitClickListener implements View.OnClickListener {

            /**
             * The dialog
             */
            private final AlertDialog dialog;

            /**

             * Creates the click listener
             *
             * @param dialog The dialog
             */
            ExitClickListener(AlertDialog dialog) {
                this.dialog = dialog;
            }

            /**
             * Called when the "Exit" button is clicked
             *
             * @param v The view
             */
            @Override
            public void onClick(View v) {
                // finish does not close the dialog, so it is dismissed explicitly to avoid leaving
                // it attached to a finishing activity.
                finish();
                this.dialog.dismiss();
            }
        }

        /**
         * The button click handler
         */
        class RateClickListener implements View.OnClickListener {

            /**
             * The dialog
             */
            private final AlertDialog dialog;

            /**

             * Creates the click listener
             *
             * @param dialog The dialog
             */
            RateClickListener(AlertDialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                // Opens the app's store page through ACTION_VIEW, then closes the dialog and
                // leaves the activity running.
                rate.setAction(Intent.ACTION_VIEW);
                rate.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.solteria"));
                startActivity(rate);
                this.dialog.dismiss();
            }
        }

        /**
         * The button click handler
         */
        class CancelClickListener implements View.OnClickListener {

            /**
             * The dialog
             */
            private final AlertDialog dialog;

            /**

             * Creates the click listener
             *
             * @param dialog The dialog
             */
            CancelClickListener(AlertDialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                this.dialog.dismiss();
            }
        }
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Uses window coordinates; getLocationInWindow fills index 0 with x and index 1 with y.
	 */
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
	
	/**
	 * Both bounds are inclusive; for min 3 and max 5, nextInt(3) yields 0 to 2, giving 3 to 5. If
	 * max is below min the bound is not positive and nextInt throws IllegalArgumentException.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * Returns the positions of checked rows as doubles, in the order the sparse array stores its
	 * keys.
	 */
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			// The sparse array can hold entries whose value is false for unchecked rows, so only
			// true entries are kept.
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	/**
	 * Converts dp to pixels with the display density; for example, 16 dp at density 2.0 gives
	 * 32.0.
	 */
	@Deprecated
	public float getDip(int _input){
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
}
