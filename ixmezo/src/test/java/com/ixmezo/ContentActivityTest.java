/*
 * Binds the shared ContentActivity checks to this app: its activity class, the site whose links
 * open outside, its link client class and two ad timer tasks.
 */
package com.ixmezo;

import com.apps.ContentActivityJobs;

public class ContentActivityTest extends ContentActivityJobs<ContentActivity> {

	public ContentActivityTest() {
		super(ContentActivity.class, "https://newsportal.example", ContentActivity.ExternalLinkClient.class,
				activity -> activity.new InterstitialTimerTask(), activity -> activity.new LateInterstitialTask());
	}
}
