/*
 * UI helpers bound to the application context: a single reusable toast and a dp-to-pixel
 * conversion.
 */
package com.talveria.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.talveria.MainApplication;

public final class ViewUtils {
    
    /**
     * Holds the last toast shown so that the next call can cancel it, which stops rapid messages
     * from queueing up.
     */
    private static Toast toast;
    
    public static void showToast(String content) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(MainApplication.getInstance(), content, Toast.LENGTH_SHORT);
        toast.show();
    }
    
    public static int dp2px(float dp) {
        Resources resources = MainApplication.getInstance().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5 px.
        return (int) (dp * metrics.density + 0.5f);
    }
    
}
