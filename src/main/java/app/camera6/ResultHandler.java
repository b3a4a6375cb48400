package app.camera6;

import io.gallero.common.Result;

/**
 * Handles one processing result together with the frame it came from.
 */
public interface ResultHandler {
    /**
     * @param result     The result from processing the {@link CameraFrame}.
     * @param frameMeta  A metadata of that frame.
     */
    boolean handle(Result result, CameraFrame frameMeta);
}
