/*
 * Builds and shows two modal dialogs: an offer to buy an ad-free upgrade and a rate-the-app
 * prompt. Each inflates its own layout, finds its buttons by id and passes the positive choice to
 * the caller's click listener. Neither dialog closes on a touch outside it. The rate dialog runs a
 * fixed sequence: a zoom animation on the smiley bar, then a Handler-driven step through the
 * ratings, then the reveal of the rate button. Each close path removes the pending step, so the
 * loop stops once the dialog goes away.
 */
package com.module.utils;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.common.module.utils.CommonUtils;
import com.hsalf.smilerating.SmileRating;
import com.module.R;

public class Utils {

    public static void showDialogBuyAdFree(final Context context, final View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.sm_dialog_buy_adfree);
        // The window's attributes are copied first so that only its size changes, and the
        // transparent background lets the layout's own shape show through.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // This replaces the MATCH_PARENT width set above with 90% of the screen width; for
            // example, 1080 px gives 1080 - 108 = 972 px, and the height follows the content.
            layoutParams.width = CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 10);
            window.setAttributes(layoutParams);
        }
        dialog.setCanceledOnTouchOutside(false);
        AppCompatTextView tvCancel = dialog.findViewById(R.id.tvCancel);
        AppCompatTextView tvBuy = dialog.findViewById(R.id.tvBuy);
        // The caller's listener runs before the dismiss, and cancel only dismisses.
        tvBuy.setOnClickListener(view -> {
            listener.onClick(view);
            dialog.dismiss();
        });
        tvCancel.setOnClickListener(view -> dialog.dismiss());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * The listener gets either the tapped rate button or the SmileRating view, so the view passed
     * in tells callers which path fired.
     */
    public static void showRateAppDialog(Context context, View.OnClickListener listener) {
        Dialog rateAppDialog = new Dialog(context);
        rateAppDialog.setContentView(R.layout.sm_dialog_rate_app);
        rateAppDialog.setCanceledOnTouchOutside(false);
        rateAppDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AppCompatImageView ivCancel = rateAppDialog.findViewById(R.id.ivCancel);
        AppCompatTextView tvLater = rateAppDialog.findViewById(R.id.tvLater);
        AppCompatTextView tvRateApp = rateAppDialog.findViewById(R.id.tvRateApp);
        LinearLayout llRateApp = rateAppDialog.findViewById(R.id.llRateApp);
        RelativeLayout rlMain = rateAppDialog.findViewById(R.id.rlMain);
        // rlMain must get a LayoutTransition from its layout resource, since the call uses it
        // directly; enabling CHANGING animates its resize when llRateApp appears.
        rlMain.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        Animation animationZoom = AnimationUtils.loadAnimation(context, R.anim.list_item_zoom);
        SmileRating smileRating = rateAppDialog.findViewById(R.id.ratingView);
        smileRating.clearAnimation();
        smileRating.startAnimation(animationZoom);
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // looper thread, normally the UI thread, where the steps then execute.
        final Handler handler = new Handler();
        // Steps the smiley up one rating at a time, then reveals the rate button at the top rating
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Each case except GREAT posts itself again 200 ms later, so a run that starts
                // from TERRIBLE executes five times: steps at 200, 400, 600 and 800 ms, then the
                // reveal at 1000 ms.
                switch (smileRating.getSelectedSmile()) {
                    case SmileRating.BAD:
                        smileRating.setSelectedSmile(SmileRating.OKAY);
                        handler.postDelayed(this, 200);
                        break;
                    case SmileRating.OKAY:
                        smileRating.setSelectedSmile(SmileRating.GOOD);
                        handler.postDelayed(this, 200);
                        break;
                    case SmileRating.GOOD:
                        smileRating.setSelectedSmile(SmileRating.GREAT);
                        handler.postDelayed(this, 200);
                        break;
                    case SmileRating.GREAT:
                        // This drops any other queued copy of this runnable before the button is
                        // shown.
                        handler.removeCallbacks(this);
                        llRateApp.setVisibility(View.VISIBLE);
                        break;
                    case SmileRating.TERRIBLE:
                        smileRating.setSelectedSmile(SmileRating.BAD);
                        handler.postDelayed(this, 200);
                        break;

                }

            }
        };

        // Removing the callback on every close path stops the loop from changing the views of a
        // dismissed dialog.
        tvLater.setOnClickListener(v -> {
            rateAppDialog.dismiss();
            handler.removeCallbacks(runnable);
        });
        tvRateApp.setOnClickListener(v -> {
            listener.onClick(v);
            handler.removeCallbacks(runnable);
            rateAppDialog.dismiss();
        });


        animationZoom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Stepping starts only after the zoom ends and always begins from TERRIBLE.
                smileRating.setSelectedSmile(SmileRating.TERRIBLE);
                handler.postDelayed(runnable, 200);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ivCancel.setOnClickListener(v -> {
            rateAppDialog.dismiss();
            handler.removeCallbacks(runnable);
        });
        // Picking a smiley ends the dialog the same way as the rate button, but passes the
        // SmileRating view to the listener.
        smileRating.setOnSmileySelectionListener((smiley, reselected) -> {
            listener.onClick(smileRating);
            handler.removeCallbacks(runnable);
            rateAppDialog.dismiss();
        });
        rateAppDialog.setCanceledOnTouchOutside(false);
        rateAppDialog.show();
    }

}
