/*
 * Checks runtime permissions, asks the system for them and shows a custom explanation dialog.
 * hasAllPermissions and shouldShowRationale tell the caller whether to ask and whether to explain
 * first, requestPermissions sends the system request, and showPermissionDialog shows the
 * explanation with the caller's button listeners. The static dialog field holds the latest dialog
 * so dismissDialog can close it from anywhere.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.common.module.utils.CommonUtils;
import com.sm.announcer.R;

import logging.Logger;

public class PermissionHelper {

    /**
     * Latest dialog shown; cleared by its dismiss listener or by dismissDialog.
     */
    private static Dialog dialog;


    /**
     * Returns the first permission in array order that is not granted, or "" when all are granted
     * or the array is empty.
     */
    private static String findDeniedPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return permission;
            }
        }
        return "";
    }

    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // Below API 23 permissions are granted at install time, so there is never a rationale to
        // show.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        String foundPermission = findDeniedPermission(activity, permissions);
        // Only the first denied permission is asked about; with CAMERA and RECORD_AUDIO both
        // denied, the answer depends on CAMERA alone.
        return !TextUtils.isEmpty(foundPermission) && activity.shouldShowRequestPermissionRationale(foundPermission);
    }

    /**
     * An empty array counts as all granted and returns true.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    public static void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            Logger.log("hideDialogWhenDeniedPermission", "dismiss");
            // The reference is cleared even when the dialog was not showing.
            dialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void requestPermissions(Activity context, String[] permissions, int requestCode) {
        // The system answers through the activity's onRequestPermissionsResult with this
        // requestCode.
        ActivityCompat.requestPermissions(context, permissions, requestCode);
    }


   public static void showPermissionDialog(Activity context, String permissionMsg , String purposeMsg , View.OnClickListener positiveListener , View.OnClickListener negativeListener){
       // The buttons close this dialog, even after a newer one has replaced the reference.
       final Dialog dialog = new Dialog(context);
       PermissionHelper.dialog = dialog;
       // Once closed, the reference is dropped so the activity can be freed.
       dialog.setOnDismissListener(d -> {
           if (PermissionHelper.dialog == d) PermissionHelper.dialog = null;
       });
       dialog.setContentView(R.layout.dialog_external_permisions);
       final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

       Window window = dialog.getWindow();
       if (window != null) {
           lp.copyFrom(window.getAttributes());
           window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
           lp.width = WindowManager.LayoutParams.MATCH_PARENT;
           lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
           // Overrides the MATCH_PARENT width set above with 90% of CommonUtils.SCREEN_WIDTH in
           // integer math; 1080 gives 1080 - 108 = 972.
           lp.width = (CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 10));
           window.setAttributes(lp);
       }

       final TextView tvAllow = dialog.findViewById(R.id.tvAllow);
       final TextView tvSkip = dialog.findViewById(R.id.tvSkip);
       TextView tvMessage = dialog.findViewById(R.id.tvPermissionMsg);
       TextView tvPurposeMessage = dialog.findViewById(R.id.tvPurposePermissionMsg);
       tvMessage.setText(permissionMsg);
       tvPurposeMessage.setText(purposeMsg);
       // Back presses and outside taps don't close it, so only the two buttons do.
       dialog.setCancelable(false);
       tvAllow.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The dialog closes before the caller's listener runs, so that listener can request
               // permissions or show another dialog with this one gone.
               dialog.dismiss();
               positiveListener.onClick(v);
           }
       });

       tvSkip.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               dialog.dismiss();
               negativeListener.onClick(v);
           }
       });
       dialog.show();
   }
   
}
