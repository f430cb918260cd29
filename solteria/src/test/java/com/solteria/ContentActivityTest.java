/*
 * Points the shared ContentActivity checks at this app, naming the results-blog site, its link
 * client and the immediate and delayed ad tasks.
 */
package com.solteria;

import com.apps.ContentActivityJobs;

public class ContentActivityTest extends ContentActivityJobs<ContentActivity> {

	public ContentActivityTest() {
		super(ContentActivity.class, "https://results-blog.example", ContentActivity.ExternalLinkClient.class,
				activity -> activity.new ShowAdTask(), activity -> activity.new DelayedShowAdTask());
	}
}
