/*
 * Three static methods each schedule one periodic TimedTask with TimedTaskScheduler: a swipe
 * switch refresh, a lock-screen default switch refresh, and a caller SDK switch. Each task is
 * created on the first call and kept in a static field. Later calls unschedule it and schedule the
 * same object again, so a config update restarts the timer without adding a duplicate. The
 * interval comes from the current config in hours whenever the scheduler asks for it. execute
 * defers the actual work by a random delay through DCApp.postDelayedTask.
 */
package gallalix;

import com.duapps.cleanmaster.DCApp;

public class TaskScheduler {
	private static TimedTask refreshTask;
	private static TimedTask screenSaverTask;
	private static TimedTask checkTask;

	/**
	 * 安排一个刷新swipe开关的定时任务
	 */
	public static void scheduleRefreshTask() {
		TimedTaskScheduler scheduler = TimedTaskScheduler.getInstance();
		if (refreshTask != null) { //防止多次配置更新后出现多个任务
			scheduler.unschedule(refreshTask);
		} else {
			refreshTask = new TimedTask() {
				@Override
				public long getIntervalMillis() {
					// Converts hours to milliseconds; 24 h gives 86,400,000 ms. The long literal
					// keeps the product from overflowing int.
					return GlobalConfigs.getSwipeProtectTime() * 3600000L;
				}

				@Override
				public void execute() {
					long rndDelay = TimeUtil.getRandomDelay();
					DCApp.postDelayedTask(new Runnable() {
						@Override
						public void run() {
							GlobalConfigs.applySwipeDefaultSwitch();
						}
					}, rndDelay);
				}
			};
		}
		scheduler.schedule(refreshTask);
	}

	//刷新锁屏
	public static void scheduleScreenSaverTask() {
		// Copies the lock-screen hook switch into ConfigSync on every call, before the task is
		// rescheduled.
		ConfigSync.getInstance(DCApp.getInstance()).setSyslockHookSwitch(ScreenSaverConfig.getInstance(DCApp.getInstance()).isLsSyslockHookSw());
		TimedTaskScheduler scheduler = TimedTaskScheduler.getInstance();
		if (screenSaverTask != null) {
			scheduler.unschedule(screenSaverTask);
		} else {
			screenSaverTask = new TimedTask() {
				@Override
				public long getIntervalMillis() {
					return ScreenSaverConfig.getInstance(DCApp.getInstance()).getOpenProtectTime() * 3600000L;
				}

				@Override
				public void execute() {
					long rndDelay = TimeUtil.getRandomDelay();
					DCApp.postDelayedTask(new Runnable() {

						@Override
						public void run() {
							ScreenSaverConfig.applyDefaultSwitchConfig();
						}
					}, rndDelay);
				}
			};
		}
		scheduler.schedule(screenSaverTask);
	}

	//刷新来电秀
	public static void scheduleCheckTask() {
		TimedTaskScheduler scheduler = TimedTaskScheduler.getInstance();
		if (checkTask != null) {
			scheduler.unschedule(checkTask);
		} else {
			checkTask = new TimedTask() {
				@Override
				public long getIntervalMillis() {
					return GlobalConfigs.getCallerProtectTime() * 3600000L;
				}

				@Override
				public void execute() {
					long rndDelay = TimeUtil.getRandomDelay();
					DCApp.postDelayedTask(new Runnable() {
						@Override
						public void run() {
							// The SDK is enabled only when getOrganSwitch approves the "caller"
							// key, given the user flag and whether the install time is at or after
							// the "caller" timestamp; otherwise it is disabled. Each run therefore
							// sets the SDK state one way or the other.
							if (GlobalConfigs.getOrganSwitch("caller", GlobalConfigs.isOrganUser(),
									GlobalConfigs.getInstallTime(DCApp.getInstance()) >= GlobalConfigs.getTimestamp("caller"))) {
								CallerSdk.enableSdk();
							} else {
								CallerSdk.disableSdk();
							}
						}
					}, rndDelay);

				}
			};
		}
		scheduler.schedule(checkTask);
	}
}
