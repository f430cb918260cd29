/*
 * Fits the shared ContentActivity checks to this app's activity, blog site prefix, link client and
 * its short and long ad tasks.
 */
package com.raldaTec;

import com.apps.ContentActivityJobs;

public class ContentActivityTest extends ContentActivityJobs<ContentActivity> {

	public ContentActivityTest() {
		super(ContentActivity.class, "https://blog-site.example", ContentActivity.ExternalLinkClient.class,
				activity -> activity.new ShortAdTask(), activity -> activity.new LongAdTask());
	}
}
