/*
 * Holds one channel, made once at class load by ChannelFactory.create(0).
 */
package app.camera7;

import app.device.ChannelFactory;

public abstract class CameraConstants {
    public static final yb.b_2 channel = ChannelFactory.create(0);
}
