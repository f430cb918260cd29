/*
 * Points the shared ContentActivity checks at this app's site prefix, URL override client and
 * single ad timer task.
 */
package com.tormetia;

import com.apps.ContentActivityJobs;

public class ContentActivityTest extends ContentActivityJobs<ContentActivity> {

	public ContentActivityTest() {
		super(ContentActivity.class, "https://site.example", ContentActivity.UrlOverrideClient.class,
				activity -> activity.new AdTimerTask());
	}
}
