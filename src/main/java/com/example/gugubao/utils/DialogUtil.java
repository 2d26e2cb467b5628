package com.example.gugubao.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialogs whose whole content is a given view. Both methods show the dialog before returning, so
 * the view is in the dialog's window when the caller gets it.
 */
public class DialogUtil {

    /**
     * A full-width dialog at the bottom of the screen.
     */
    public static AlertDialog createDialogBottom(Activity activity, View view) {
        AlertDialog dialog = createDialog(activity, view, Gravity.BOTTOM);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * A dialog in the middle of the screen.
     */
    public static AlertDialog createCenterDialog(Activity activity, View view) {
        return createDialog(activity, view, Gravity.CENTER);
    }

    private static AlertDialog createDialog(Activity activity, View view, int gravity) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);
        // The alert dialog blocks the soft keyboard when its own content has no text field; the
        // view given here may have one.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(gravity);
        return dialog;
    }
}
