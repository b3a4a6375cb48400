package com.adjust.sdk;

import java.util.ArrayList;

import text.TextConcat;

/**
 * Holds a deferral gate for an activity handler. While the state counter c equals 3, incoming
 * actions are queued instead of run. The debug message names this as waiting for the first session
 * delay to end. In any other state actions run at once on the calling thread.
 */
public final class L_2 {
    public final ActivityHandler a;
    public final ArrayList<Runnable> b;
    /**
     * Starts at 0, so actions run immediately until something outside this class sets it to 3.
     */
    public int c;

    public L_2(ActivityHandler activityHandler) {
        this.a = activityHandler;
        this.b = new ArrayList<>();
        this.c = 0;
    }

    /**
     * Queued runnables collect in b in arrival order; nothing in this class drains them.
     */
    public final void a(Runnable runnable, String str) {
        if (c == 3) {
            a.getAdjustConfig().getLogger().debug(TextConcat.concat("Enqueuing \"", str, "\" action to be executed after first session delay ends"));
            b.add(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Unlike the method above, deferred handler actions go into the config's pre-launch list
     * rather than into b. When not deferred, they run with the stored activity handler.
     */
    public final void b(String str, IRunActivityHandler iRunActivityHandler) {
        if (c == 3) {
            a.getAdjustConfig().getLogger().debug(TextConcat.concat("Enqueuing \"", str, "\" action to be executed after first session delay ends"));
            a.getAdjustConfig().preLaunchActions.preLaunchActionsArray.add(iRunActivityHandler);
        } else {
            iRunActivityHandler.run(a);
        }
    }
}
