/*
 * Returns a scale factor based on the build brand: 0.04 when the lowercased brand contains the
 * checked text, otherwise 0.02, including for a null brand.
 */
package com.syrolin.sidebar.utils;

import android.content.Context;
import android.os.Build;

public class ScaleHelper {

    public static float getScaleFactor(Context context) {
        float scaleFactor = .02F;
        String model = android.os.Build.BRAND;
        if(model != null) {
            model = model.toLowerCase();
            if (model.contains("samsung")) {
                scaleFactor = .04F;
            }  
        }
        return scaleFactor;
    }
    
}
