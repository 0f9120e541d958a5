package androidx.room;

import android.graphics.Color;

import com.lorrafen.unity.UnityUtils;

/**
 * Runs one of the program's merged window tasks, picked by opcode; here the one the Unity bridge
 * posts: 6 colours the navigation bar with the red, green and blue of the int[] target.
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
        int[] rgb = (int[]) this.target;
        UnityUtils.activity.getWindow().setNavigationBarColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
    }
}
