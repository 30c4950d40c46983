/*
 * Opens a URL through an ACTION_VIEW intent for whatever app handles it.
 */
package app.main.core.common.base.game.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Hands a link to the browser. */
public class ExternalLinks {

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed when the context is not an Activity. With no handler, startActivity throws
        // ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
