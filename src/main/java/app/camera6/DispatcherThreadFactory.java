/*
 * Creates plain threads named FRAME_DISPATCHER; every thread it makes gets that same name.
 */
package app.camera6;

import java.util.concurrent.ThreadFactory;

public final class DispatcherThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        Thread th = new Thread(r);
        th.setName("FRAME_DISPATCHER");
        return th;
    }
}
