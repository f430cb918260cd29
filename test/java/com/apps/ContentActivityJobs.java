/*
 * Runs one shared set of Robolectric checks against an app's ContentActivity. Each app's subclass
 * supplies the activity class, the site prefix whose links leave the app, the WebViewClient class
 * it expects and factories for its ad timer tasks. Before each test, start() builds the activity
 * and stores it, its controller, its WebView and the mocked interstitial in fields the tests
 * share. Tests drive the activity through its views, back presses, lifecycle and ad listener, and
 * reach its private fields and public helpers by reflection, naming each by string.
 */
package com.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of a ContentActivity app, each through the activity as Robolectric
 * starts it from the app's manifest. Each app's ContentActivityTest names its own parts.
 * The real ad SDK never loads an ad here, so a mock stands in for the activity's InterstitialAd.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ContentActivityJobs<A extends Activity> {

	private final Class<A> activityClass;
	private final String sitePrefix;
	private final Class<? extends WebViewClient> linkClient;
	/**
	 * Each factory builds a fresh task bound to the given activity; the destroy test uses the
	 * first, so a subclass must pass at least one.
	 */
	private final Function<A, TimerTask>[] adTasks;

	private ActivityController<A> controller;
	/**
	 * Reset by start() before every test; startsOnTheIndexPage replaces this and webView with a
	 * second activity of its own.
	 */
	private A activity;
	private InterstitialAd interstitial;
	private WebView webView;

	/**
	 * Needed because a generic varargs parameter would otherwise warn of heap pollution at each
	 * subclass call.
	 */
	@SafeVarargs
	protected ContentActivityJobs(Class<A> activityClass, String sitePrefix,
			Class<? extends WebViewClient> linkClient, Function<A, TimerTask>... adTasks) {
		this.activityClass = activityClass;
		this.sitePrefix = sitePrefix;
		this.linkClient = linkClient;
		this.adTasks = adTasks;
	}

	@Before
	public void start() {
		// Closing the mocked construction here lets any InterstitialAd built later, as in
		// startsOnTheIndexPage, be a real one; get(0) throws if setup built none.
		try (MockedConstruction<InterstitialAd> ads = mockConstruction(InterstitialAd.class)) {
			controller = Robolectric.buildActivity(activityClass).setup();
			activity = controller.get();
			interstitial = ads.constructed().get(0);
		}
		// The id lookup goes through the activity, so this must follow its assignment.
		webView = activity.findViewById(id("webview1"));
	}

	@Test
	public void startsOnTheIndexPage() {
		// Started again with the real ad SDK, whose failed loads come back on the main looper.
		activity = Robolectric.buildActivity(activityClass).setup().get();
		webView = activity.findViewById(id("webview1"));
		// Idling five seconds of looper time runs those queued callbacks before anything is
		// asserted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("file:///android_res/raw/index.html", shadowOf(webView).getLastLoadedUrl());
		WebSettings settings = webView.getSettings();
		assertTrue(settings.getJavaScriptEnabled());
		assertTrue(settings.supportZoom());
		assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, settings.getCacheMode());
		// Compares exact classes, so a subclass of the expected client fails.
		assertEquals(linkClient, shadowOf(webView).getWebViewClient().getClass());
	}

	@Test
	public void storeAndSiteLinksOpenOutside() {
		// Both a Play Store link and a page under the site prefix must be taken over and sent out
		// as ACTION_VIEW with the same URL; the URL is the failure message.
		for (String url : new String[] {"https://play.google.com/store/apps/details?id=x", sitePrefix + "/post"}) {
			assertTrue(url, shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
			assertView(url);
		}
	}

	@Test
	public void otherLinksStayInside() {
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// The prefix sits only in the query here, so a client that matched it anywhere in the URL
		// would wrongly take this link.
		assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.org/?next=" + sitePrefix));
		// The cast picks the String overload; a null URL must stay inside without throwing.
		assertFalse(client.shouldOverrideUrlLoading(webView, (String) null));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backWalksHistoryBeforeAskingToExit() {
		// With two entries the first back press goes back one page and shows no dialog; the second
		// has nothing left to go back to and must open the exit dialog.
		shadowOf(webView).pushEntryToHistory("file:///android_res/raw/index.html");
		shadowOf(webView).pushEntryToHistory("file:///android_res/raw/index.html#next");
		activity.onBackPressed();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		activity.onBackPressed();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void exitDialogCancelsRatesAndExits() {
		// button1, button2 and button3 are AlertDialog's positive, negative and neutral buttons;
		// neutral only closes the dialog.
		AlertDialog dialog = clickInExitDialog("button3");
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		dialog = clickInExitDialog("button2");
		assertView("https://play.google.com/store/apps/details?id=" + activityClass.getPackage().getName());
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		clickInExitDialog("button1");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bannerStandsInItsContainerAndTheInterstitialLoads() {
		ViewGroup container = activity.findViewById(id("banner_container"));
		assertTrue(container.getChildAt(0) instanceof AdView);
		// Exactly one load since start(), from the activity's own setup.
		verify(interstitial).loadAd();
	}

	@Test
	public void listenerLoadsAgainAfterAnErrorAClickAndADismissal() {
		ArgumentCaptor<InterstitialAdListener> captor = ArgumentCaptor.forClass(InterstitialAdListener.class);
		verify(interstitial).setAdListener(captor.capture());
		InterstitialAdListener listener = captor.getValue();
		listener.onAdLoaded(interstitial);
		listener.onInterstitialDisplayed(interstitial);
		listener.onLoggingImpression(interstitial);
		// Still one load after loaded, displayed and impression, so none of those three reloads;
		// error, click and dismissal each add one, taking the count to 2, 3 and 4.
		verify(interstitial, times(1)).loadAd();
		listener.onError(interstitial, null);
		verify(interstitial, times(2)).loadAd();
		listener.onAdClicked(interstitial);
		verify(interstitial, times(3)).loadAd();
		listener.onInterstitialDismissed(interstitial);
		verify(interstitial, times(4)).loadAd();
	}

	@Test
	public void eachTimerTaskShowsOnlyALoadedInterstitial() {
		for (Function<A, TimerTask> task : adTasks) {
			// Clearing the log makes get(0) this task's own message.
			ShadowLog.clear();
			task.apply(activity).run();
			verify(interstitial, never()).show();
			// The mock's isAdLoaded answers false until stubbed, so this run must skip show().
			assertEquals("The interstitial wasn't loaded yet.", ShadowLog.getLogsForTag("TAG").get(0).msg);

			when(interstitial.isAdLoaded()).thenReturn(true);
			task.apply(activity).run();
			verify(interstitial).show();
			when(interstitial.isAdLoaded()).thenReturn(false);
			// Stubbing back to false and clearing recorded calls lets the next task start from
			// zero show() calls.
			clearInvocations(interstitial);
		}
	}

	@Test
	public void destroyStopsTheAdTimerAndReleasesTheInterstitial() throws Exception {
		Field field = activityClass.getDeclaredField("_timer");
		field.setAccessible(true);
		Timer timer = (Timer) field.get(activity);
		controller.pause().stop().destroy();
		// A cancelled Timer takes no more tasks; one still running would take this one.
		assertThrows(IllegalStateException.class, () -> timer.schedule(adTasks[0].apply(activity), 600000));
		verify(interstitial).destroy();
	}

	@Test
	public void getRandomStaysWithinBothEnds() throws Exception {
		Set<Object> seen = new HashSet<>();
		// With 200 draws the chance that one of three values never appears is about 3 × (2/3)^200,
		// roughly 10^-35.
		for (int i = 0; i < 200; i++) {
			seen.add(call("getRandom", 3, 5));
		}
		assertEquals(Set.of(3, 4, 5), seen);
		// call() unwraps the helper's own exception, so reversed bounds must surface as
		// IllegalArgumentException itself.
		assertThrows(IllegalArgumentException.class, () -> call("getRandom", 5, 3));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void getDipConvertsByTheScreenDensity() throws Exception {
		// xhdpi has density 2.0, so 10 dip gives 20 pixels.
		assertEquals(20f, call("getDip", 10));
	}

	@Test
	public void checkedPositionsKeepOnlyTheCheckedOnes() throws Exception {
		ListView list = new ListView(activity);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setItemChecked(0, true);
		list.setItemChecked(2, true);
		list.setItemChecked(4, true);
		list.setItemChecked(2, false);
		// Positions 0, 2 and 4 are checked and 2 unchecked again; the helper must return the rest
		// as Doubles, in order.
		assertEquals(List.of(0.0, 4.0), call("getCheckedItemPositionsToArray", list));
	}

	@Test
	public void showMessageShowsAToast() throws Exception {
		call("showMessage", "Saved");
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
	}

	private int id(String name) {
		// getIdentifier returns 0 for an unknown name, and findViewById then gives null.
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	private void assertView(String url) {
		// Each call takes the next started intent from the queue, so repeated calls check launches
		// in order; none started gives a null intent and fails.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	private AlertDialog clickInExitDialog(String button) {
		// Each call opens a fresh dialog with a back press, relying on an empty WebView history.
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(id(button)).performClick();
		return dialog;
	}

	private Object call(String helper, Object... args) throws Exception {
		// getMethods lists only public methods, inherited ones included, so helpers must be
		// public; the first method with the name wins and overloads are not told apart.
		for (Method method : activityClass.getMethods()) {
			if (method.getName().equals(helper)) {
				try {
					return method.invoke(activity, args);
				} catch (InvocationTargetException e) {
					// Rethrowing the cause lets tests assert on the helper's own exception rather
					// than the reflection wrapper.
					throw (Exception) e.getCause();
				}
			}
		}
		throw new NoSuchMethodException(helper);
	}
}
