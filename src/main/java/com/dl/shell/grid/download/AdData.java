/*
 * A plain holder of public fields with no logic; the int fields stay 0 and the package name null
 * until they are set.
 */
package com.dl.shell.grid.download;

/**
 * One grid ad as the ad server describes it.
 */
public class AdData {
    public int sid;
    public int showType;
    public int popupSortValue;
    public int organicSortValue;
    public int defaultSortValue;
    /** The advertised app's package. */
    public String packageName;
    /** The ad's session id in the grid's reports. */
    public int logId;
}
