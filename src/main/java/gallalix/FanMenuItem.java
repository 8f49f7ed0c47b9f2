/*
 * An immutable value for one fan menu icon, with its key, icon, label and whether it can be
 * deleted.
 */
package gallalix;

import android.graphics.drawable.Drawable;

/**
 * One icon of the fan menu: an app (key = package name) or a tool (key = the command's key).
 * Fixed items cannot be deleted.
 */
public class FanMenuItem {
    /**
     * Whether this is a package name or a command key is not stored here. The caller tells the two
     * apart.
     */
    private final String key;
    private final Drawable icon;
    private final CharSequence label;
    /**
     * Set once in the constructor and never changed.
     */
    private final boolean fixed;

    public FanMenuItem(String key, Drawable icon, CharSequence label, boolean fixed) {
        this.key = key;
        this.icon = icon;
        this.label = label;
        this.fixed = fixed;
    }

    public String getKey() {
        return key;
    }

    public Drawable getIcon() {
        return icon;
    }

    public CharSequence getLabel() {
        return label;
    }

    public boolean isFixed() {
        return fixed;
    }
}
