/*
 * Routes one callback by the kind fixed at construction, with target holding what that kind needs:
 * kind 0 spreads a rotation update over a listener map, kind 1 releases a surface, kind 2 forwards
 * a preview result to a handler, and any other kind only asserts that the caller is on the main
 * thread.
 */
package app.callbacks;

import app.camera.OrientationConfig;
import app.listener.Listener;
import app.log.Logger;
import app.preview.ResultHandler;
import app.surface.ReleasableSurface;
import app.threads.Threads;
import app.util2.SurfaceRotations;
import scan.PreviewResult;
import scan.RotationUpdate;

import java.util.Map;

public final class CallbackRunner implements Listener {
    public final int kind;
    public final Object target;

    public CallbackRunner(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                RotationUpdate update = (RotationUpdate) obj;
                // Each map entry gets its own task on the main thread, and the entry's offset is
                // subtracted from the degrees first, so 90 degrees with offset 30 gives 60, or -60
                // when the entry is reversed.
                for (Map.Entry<OrientationConfig, RotationListener> entry : ((Map<OrientationConfig, RotationListener>) this.target).entrySet()) {
                    // reversed entries flip the sign of the difference before it is converted
                    Threads.runOnMain(new RotationNotifier(entry.getValue(), SurfaceRotations.toRotation((update.degrees - entry.getKey().offset) * (entry.getKey().reversed ? -1 : 1)), -1));
                }
                return;
            case 1:
                Logger.debug("SurfaceViewImpl", "Safe to release surface.");
                ReleasableSurface surface = (ReleasableSurface) this.target;
                // A null surface is skipped without error.
                if (surface != null) {
                    surface.release();
                    return;
                }
                return;
            case 2:
                ((ResultHandler) this.target).handle((PreviewResult) obj);
                return;
            default:
                Threads.assertMainThread();
                return;
        }
    }
}
