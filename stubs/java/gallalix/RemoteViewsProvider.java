/*
 * Type of the emergency-update SDK (a stand-in here): gives the views of its notification.
 */
package gallalix;

import android.widget.RemoteViews;

public interface RemoteViewsProvider {
    RemoteViews getRemoteViews();
}
