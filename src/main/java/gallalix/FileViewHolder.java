/*
 * Holds the row views that FileListAdapter looks up once at inflation, so recycled rows skip
 * findViewById.
 */
package gallalix;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class FileViewHolder {
    protected ImageView icon;
    protected TextView name;
    protected TextView updateTime;
    protected TextView size;
    protected CheckBox checkBox;
}
