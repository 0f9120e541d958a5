/*
 * When run, reads the current activity's window and sets one system bar's colour from the three
 * ints it captured.
 */
package androidx.room;

import android.graphics.Color;
import android.view.Window;

import com.lorrafen.unity.UnityUtils;

/**
 * Runs one of the program's merged window tasks, picked by opcode; here the ones the Unity bridge
 * posts: 4 colours the status bar and 6 the navigation bar with the red, green and blue of the
 * int[] target. (The status-bar task also stands in androidx.room.f, whose other tasks belong to ad
 * SDKs that are not in the build.)
 */
public final class g implements Runnable {
    public final Object target;
    public final int opcode;

    public g(Object target, int opcode) {
        this.target = target;
        this.opcode = opcode;
    }

    @Override
    public final void run() {
        Window window = UnityUtils.activity.getWindow();
        // The target must be an int array with at least three entries; otherwise the cast or the
        // index throws.
        int[] rgb = (int[]) this.target;
        // Color.rgb packs the three parts fully opaque, e.g. {255, 0, 0} gives opaque red.
        int color = Color.rgb(rgb[0], rgb[1], rgb[2]);
        if (opcode == 4) {
            window.setStatusBarColor(color);
        } else {
            window.setNavigationBarColor(color);
        }
    }
}
