/*
 * A SettingItem subtype that adds no behaviour of its own; its constructor passes all values to
 * SettingItem.
 */
package gallalix;

/**
 * A setting that the global smart switch governs: while the switch is on in mode 1, a click on
 * it when disabled does nothing.
 */
public class SmartSettingItem extends SettingItem {

    public SmartSettingItem(int type, CharSequence title, String subtitle, boolean enabled, boolean isNew) {
        super(type, title, subtitle, enabled, isNew);
    }
}
