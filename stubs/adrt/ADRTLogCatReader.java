// Stand-in for the on-device IDE's (AIDE's) debug hook, which no registry serves. That IDE reads
// the app's log while it runs on a device; it isn't on these machines, so the hook does nothing.
package adrt;

import android.content.Context;

public class ADRTLogCatReader {

	public static void onContext(Context context, String ideName) {
	}
}
