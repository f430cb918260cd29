/*
 * Runs the shared ContentActivity checks for this app, with its site prefix, its expected link
 * client class and two interstitial timer tasks built on the activity.
 */
package com.miterex;

import com.apps.ContentActivityJobs;

public class ContentActivityTest extends ContentActivityJobs<ContentActivity> {

	public ContentActivityTest() {
		super(ContentActivity.class, "https://results-blog.example", ContentActivity.ExternalLinkWebViewClient.class,
				activity -> activity.new InterstitialTimerTask(), activity -> activity.new DelayedInterstitialTimerTask());
	}
}
