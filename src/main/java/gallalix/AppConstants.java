/*
 * Holds process-wide constants built from the package name and the external storage path, plus a
 * mutable processor count. The static fields are set when the class loads, which calls
 * DCApp.getInstance(), so the application instance must exist before any constant here is first
 * used.
 */
package gallalix;

import android.os.Environment;

import com.duapps.cleanmaster.DCApp;

/**
 * 常量类
 */
public class AppConstants {
	/**可执行任务数*/
	public static  int processorCount = 1;

	/**
	 * 包名
	 */
	public static final String packageName = DCApp.getInstance().getPackageName();
	
	/** 获取广播Action */
	public static final String actionUpdate = packageName + ".action.UPDATE";
	public static final String actionPkgChange = packageName + ".action.PKG_CHANGE";
	public static final String actionDcmr = packageName + ".action.DCMR";
    public static final String actionUpdateTrackerState = packageName + ".action.UPDATE_TRACKER_STATE";
	public static final String actionSingApp = packageName + ".action.SING_APP";

	/** app外部存储目录 */
	public static final String externalDir = Environment.getExternalStorageDirectory().getPath() + "/AndroidCleanMaster/";
	/** app日志目录 */
	public static final String logDir = externalDir + "du_logs/";

	/**
	 * Replaces the starting value of 1 with the runtime core count; reads made before this call
	 * see 1.
	 */
	public static void updateProcessorCount(){
		processorCount = Runtime.getRuntime().availableProcessors();
	}
	
    /**动作*/
    public static final String periodAction = packageName + ".period.action";
}
