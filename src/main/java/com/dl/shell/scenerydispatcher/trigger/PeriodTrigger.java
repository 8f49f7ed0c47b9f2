/*
 * One shared timed task that feeds the CPU-overload, memory-overload and CPU-cooler scenes once
 * per interval. start() adds it to the shared TimedTaskScheduler and stop() removes it; the
 * scheduler calls execute() every getIntervalMillis(). runChecks() is public, so other code can
 * run the same checks outside the schedule.
 */
package com.dl.shell.scenerydispatcher.trigger;

import android.content.Context;
import android.os.Bundle;

import gallalix.AppContext;
import gallalix.DeviceStatus;
import gallalix.SceneNotifier;
import gallalix.SceneType;
import gallalix.TaskRunner;
import gallalix.TimedTaskScheduler;
import gallalix.TimedTask;

/**
 * While started, checks the CPU, memory and temperature scenes every half hour; the scene alarms
 * also run the checks.
 */
public final class PeriodTrigger extends TimedTask {
    /**
     * 30 × 60 × 1000 = 1,800,000 ms; the L suffix makes the product a long.
     */
    static final long INTERVAL_MILLIS = 30 * 60 * 1000L;
    /**
     * Built eagerly when the class loads, so start and stop always act on the same task object.
     */
    private static final PeriodTrigger instance = new PeriodTrigger();

    private PeriodTrigger() {
    }

    public static PeriodTrigger getInstance() {
        return instance;
    }

    public void start() {
        TimedTaskScheduler.getInstance().schedule(this);
    }

    public void stop() {
        TimedTaskScheduler.getInstance().unschedule(this);
    }

    @Override
    public long getIntervalMillis() {
        return INTERVAL_MILLIS;
    }

    @Override
    public void execute() {
        runChecks();
    }

    /** Reads the CPU use off the main thread and hands each periodic scene its input. */
    public void runChecks() {
        // The context comes from AppContext inside the task, so callers pass none.
        TaskRunner.run(new Runnable() {
            @Override
            public void run() {
                Context context = AppContext.get();
                Bundle cpu = new Bundle();
                // The CPU scene gets its usage percent under the key extra_temper.
                cpu.putInt("extra_temper", DeviceStatus.getCpuUsagePercent());
                SceneNotifier.getInstance().onSceneInput(context, SceneType.BG_CPU_OVERLOAD, cpu);
                // The memory and cooler scenes get empty bundles.
                SceneNotifier.getInstance().onSceneInput(context, SceneType.BG_MEM_OVERLOAD, new Bundle());
                SceneNotifier.getInstance().onSceneInput(context, SceneType.CPU_COOLER, new Bundle());
            }
        });
    }
}
