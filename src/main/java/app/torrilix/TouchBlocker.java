package app.torrilix;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch, so a reel cannot be scrolled by hand. Holds no state, so one shared
 * instance serves every reel.
 */
public final class TouchBlocker implements View.OnTouchListener {
    public static final TouchBlocker INSTANCE = new TouchBlocker();

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
