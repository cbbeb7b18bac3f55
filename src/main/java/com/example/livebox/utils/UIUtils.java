/*
 * Exposes the application context and inflates layouts against it with no parent, so the layout
 * root's own layout parameters are not applied.
 */
package com.example.livebox.utils;

import android.content.Context;
import android.view.View;

import com.example.livebox.BoxApplication;

public class UIUtils {

    public static Context getContext() {
        return BoxApplication.getContext();
    }

    public static View inflate(int resId) {
        return View.inflate(getContext(), resId, null);
    }
}
