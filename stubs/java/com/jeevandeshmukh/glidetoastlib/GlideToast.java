/*
 * Stand-in for the GlideToast library (com.jeevandeshmukh.glidetoastlib), which no package registry serves.
 * Only what PWD and MyData call: new GlideToast.makeToast(context, text, durationMs, type, gravity).show(),
 * shown as a plain Android Toast (the type's colours and icon are not drawn).
 */
package com.jeevandeshmukh.glidetoastlib;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class GlideToast {

    public static final String FAILTOAST = "FAILED";
    public static final int CENTER = Gravity.CENTER;

    public static class makeToast {

        private final Toast toast;

        public makeToast(Context context, String text, int durationMs, String type, int gravity) {
            toast = Toast.makeText(context, text, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.setGravity(gravity, 0, 0);
        }

        public void show() {
            toast.show();
        }
    }
}
