/*
 * Builds and shows the app's modal dialogs as static helpers: each call creates a fresh Dialog
 * from a layout, wires its buttons and shows it, and most calls also make the window background
 * transparent and set its width to a fraction of CommonUtils.SCREEN_WIDTH. The settings dialogs
 * read the current value from AppPref to prefill their views, and on confirm they validate the
 * input and write it back under the same key, so each read key and write key must stay paired. The
 * radio-based dialogs store choices as string codes ("1" to "3", or "1" to "4" for the time plan)
 * and hand the chosen button to the caller's listener before closing. The confirmation dialogs
 * pass the clicked view to listeners the caller supplies. showProgressDialog returns its dialog so
 * the caller can later close it through dismissSafely.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.storage.AppPref;
import com.common.module.utils.CommonUtils;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.sm.announcer.R;

import java.util.List;

import adapters.LanguageListAdapter;
import interfaces.LanguageSelectListener;
import models.LanguageItem;

/**
 * The class has no fields and every method is static, so no instance is needed and separate
 * dialogs share nothing except what they store through AppPref.
 */
public class DialogUtils {


    /**
     * Shows a yes/no prompt. Only the yes button forwards to the caller's listener, passing the
     * clicked view; no only closes the dialog. Back presses and outside taps also close it,
     * because the dialog stays cancelable by default, and in that case the listener is not called.
     */
    public static void showNotificationPermissionDialog(final Activity
                                                                context, final View.OnClickListener listener) {
        // Each call builds a new Dialog, so calling this twice before the first is closed stacks
        // two copies on screen.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_navigate_notification_permission);
        // Copying the window's current attributes into a blank LayoutParams keeps every other
        // window setting as it is, so reapplying them changes only width and height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            // With a transparent window background the layout's own shape shows through instead of
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // This replaces the MATCH_PARENT set just above with a fixed pixel width of the screen
            // minus a tenth. With SCREEN_WIDTH at 1080: 1080 - 1080/10 = 1080 - 108 = 972 pixels,
            // and integer division drops any remainder.
            lp.width = (CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 10));
            window.setAttributes(lp);
        }
        // These IDs come from the com.module R class, not this app's R. The layout must contain
        // both views, or findViewById returns null and setting the click listener throws.
        TextView tvYes = dialog.findViewById(com.module.R.id.tvYes);
        TextView tvNo = dialog.findViewById(com.module.R.id.tvNo);

        // The dialog is dismissed before the listener runs, so anything the listener opens appears
        // with this dialog already gone.
        tvYes.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });

        tvNo.setOnClickListener(view -> dialog.dismiss());


        dialog.show();


    }


    /**
     * Shows a notice that can be closed only through its single button. No listener or preference
     * is involved.
     */
    public static void showBuyAdFreePendingDialog(final Context
                                                          context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_buy_adfree_pending);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = (CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 10));
            window.setAttributes(lp);
        }
        // Because the dialog is not cancelable, back presses and outside taps are ignored, and
        // tvBuy is the only way out.
        dialog.setCancelable(false);
        TextView tvBuy = dialog.findViewById(R.id.tvBuy);

        tvBuy.setOnClickListener(view -> DialogUtils.dismissBuyPendingDialog(dialog, view));
        dialog.show();


    }

    private static void dismissBuyPendingDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }


    /**
     * Edits the two announcement texts stored under app_state_prefix_message and
     * app_state_postfix_message, prefilled from storage or from the app_prefixMsg and
     * app_postfixMsg strings. Nothing is written until OK passes the check in saveAppMessage, and
     * cancel throws away whatever was typed.
     */
    public static void showAppMessageDialog(final Activity context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_custom_msg);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The divisor is 7 here, which leaves a wider margin than the /10 dialogs. With a
            // 1080-pixel screen: 1080 - 1080/7 = 1080 - 154 = 926 pixels, against 972 for the /10
            // dialogs.
            lp.width = (CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 7));
            window.setAttributes(lp);
        }
        CardView cvOk = dialog.findViewById(R.id.cvOk);
        RelativeLayout rlCancel = dialog.findViewById(R.id.rlCancel);
        AppCompatEditText edtPrefixMessage = dialog.findViewById(R.id.edtPrefixMessage);
        AppCompatEditText edtPostfixMessage = dialog.findViewById(R.id.edtPostfixMessage);
        AppCompatTextView tvPrefixDscrp = dialog.findViewById(R.id.tvPrefixDscrp);
        AppCompatTextView tvPostfixDscrp = dialog.findViewById(R.id.tvPostfixDscrp);
        AppPref appPref = AppPref.getInstance(context);

        // The app, call and contact message dialogs share the dialog_custom_msg layout; these
        // labels are what tell them apart on screen.
        tvPrefixDscrp.setText(context.getString(R.string.application_name));
        tvPostfixDscrp.setText(context.getString(R.string.message));


        // These keys must match the ones written in saveAppMessage. The second argument is the
        // fallback text shown when nothing is stored under the key yet.
        String prefixMessage = appPref.getValue("app_state_prefix_message", context.getString(R.string.app_prefixMsg));
        String postfixMessage = appPref.getValue("app_state_postfix_message", context.getString(R.string.app_postfixMsg));
        edtPrefixMessage.setText(prefixMessage);
        edtPostfixMessage.setText(postfixMessage);

        // The lambda captures the edit fields, so saveAppMessage reads whatever they hold when OK
        // is tapped, not the prefilled values.
        cvOk.setOnClickListener(view -> saveAppMessage(edtPrefixMessage, edtPostfixMessage, appPref, dialog, context, view));
        rlCancel.setOnClickListener(view -> dismissAppMessage(dialog, view));


        dialog.show();
    }

    private static void dismissAppMessage(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Writes both texts and closes the dialog only when both pass the length check. Otherwise a
     * toast appears and the dialog stays open with the typed text intact, so the user can correct
     * it.
     */
    private static void saveAppMessage(AppCompatEditText edtPrefixMessage, AppCompatEditText edtPostfixMessage, AppPref appPref, Dialog dialog, Activity context, View view) {
        // Each trimmed field needs more than 4 characters. "Hello" (5) passes, "  Hi  " trims to
        // "Hi" (2) and fails, and an empty field fails. If either field fails, neither value is
        // written.
        if (edtPrefixMessage.getText().toString().trim().length() > 4 && edtPostfixMessage.getText().toString().trim().length() > 4) {
            String prefixMessage = edtPrefixMessage.getText().toString().trim();

            // The trimmed text is what gets stored, so spaces the user typed around the message
            // never reach storage.
            appPref.setValue("app_state_postfix_message", edtPostfixMessage.getText().toString().trim());
            appPref.setValue("app_state_prefix_message", prefixMessage);
            dialog.dismiss();

        } else {
            Toast.makeText(context, "Enter proper voice message", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Follows the same flow as showAppMessageDialog on the same layout, but uses the
     * call_state_prefix_message and call_state_postfix_message keys and the call_prefixMsg and
     * call_postfixMsg defaults.
     */
    public static void showCallMessageDialog(final Activity context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_custom_msg);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = (CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 7));
            window.setAttributes(lp);
        }
        CardView cvOk = dialog.findViewById(R.id.cvOk);
        RelativeLayout rlCancel = dialog.findViewById(R.id.rlCancel);
        AppCompatEditText edtPrefixMessage = dialog.findViewById(R.id.edtPrefixMessage);
        AppCompatEditText edtPostfixMessage = dialog.findViewById(R.id.edtPostfixMessage);
        AppCompatTextView tvPrefixDscrp = dialog.findViewById(R.id.tvPrefixDscrp);
        AppCompatTextView tvPostfixDscrp = dialog.findViewById(R.id.tvPostfixDscrp);


        AppPref appPref = AppPref.getInstance(context);

        tvPrefixDscrp.setText(context.getString(R.string.callername));
        // The postfix label is blanked but stays in the layout, and the postfix field below it is
        // still shown and still checked on save.
        tvPostfixDscrp.setText("");

        // These keys must match the ones written in saveCallMessage, or saved text will not
        // reappear when the dialog is reopened.
        String prefixMessage = appPref.getValue("call_state_prefix_message", context.getString(R.string.call_prefixMsg));
        String postfixMessage = appPref.getValue("call_state_postfix_message", context.getString(R.string.call_postfixMsg));
        edtPrefixMessage.setText(prefixMessage);
        edtPostfixMessage.setText(postfixMessage);

        cvOk.setOnClickListener(view -> saveCallMessage(edtPrefixMessage, edtPostfixMessage, appPref, dialog, context, view));
        rlCancel.setOnClickListener(view -> dismissCallMessage(dialog, view));


        dialog.show();
    }

    private static void dismissCallMessage(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Uses the same rule as saveAppMessage: both trimmed fields must be longer than 4 characters.
     * The postfix is required even though its label is blank, so a call message with a short or
     * empty ending cannot be saved.
     */
    private static void saveCallMessage(AppCompatEditText edtPrefixMessage, AppCompatEditText edtPostfixMessage, AppPref appPref, Dialog dialog, Activity context, View view) {
        if (edtPrefixMessage.getText().toString().trim().length() > 4 && edtPostfixMessage.getText().toString().trim().length() > 4) {
            String prefixMessage = edtPrefixMessage.getText().toString().trim();
            appPref.setValue("call_state_postfix_message", edtPostfixMessage.getText().toString().trim());
            appPref.setValue("call_state_prefix_message", prefixMessage);
            dialog.dismiss();

        } else {
            Toast.makeText(context, "Enter proper voice message", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Contact variant that reads msg_state_prefix_msg and msg_state_postfix_msg. Its postfix
     * fallback is app_postfixMsg, the same string the app message dialog uses.
     */
    public static void showContactMessageDialog(final Activity context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_custom_msg);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = (CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 7));
            window.setAttributes(lp);
        }
        CardView cvOk = dialog.findViewById(R.id.cvOk);
        RelativeLayout rlCancel = dialog.findViewById(R.id.rlCancel);
        AppCompatEditText edtPrefixMessage = dialog.findViewById(R.id.edtPrefixMessage);
        AppCompatEditText edtPostfixMessage = dialog.findViewById(R.id.edtPostfixMessage);
        AppCompatTextView tvPrefixDscrp = dialog.findViewById(R.id.tvPrefixDscrp);
        AppCompatTextView tvPostfixDscrp = dialog.findViewById(R.id.tvPostfixDscrp);
        AppPref appPref = AppPref.getInstance(context);

        tvPrefixDscrp.setText(context.getString(R.string.contactname));
        tvPostfixDscrp.setText(context.getString(R.string.message));

        // The keys here use the msg_ prefix and _msg endings rather than the _message endings of
        // the other two message dialogs; saveContactMessage writes these exact spellings.
        String prefixMessage = appPref.getValue("msg_state_prefix_msg", context.getString(R.string.message_prefix));
        String postfixMessage = appPref.getValue("msg_state_postfix_msg", context.getString(R.string.app_postfixMsg));
        edtPrefixMessage.setText(prefixMessage);
        edtPostfixMessage.setText(postfixMessage);

        cvOk.setOnClickListener(view -> saveContactMessage(edtPrefixMessage, edtPostfixMessage, appPref, dialog, context, view));
        rlCancel.setOnClickListener(view -> dismissContactMessage(dialog, view));


        dialog.show();


    }

    private static void dismissContactMessage(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Writes the msg_state_* keys that showContactMessageDialog reads, and only when both trimmed
     * fields have more than 4 characters.
     */
    private static void saveContactMessage(AppCompatEditText edtPrefixMessage, AppCompatEditText edtPostfixMessage, AppPref appPref, Dialog dialog, Activity context, View view) {
        if (edtPrefixMessage.getText().toString().trim().length() > 4 && edtPostfixMessage.getText().toString().trim().length() > 4) {
            String prefixMessage = edtPrefixMessage.getText().toString().trim();

            appPref.setValue("msg_state_postfix_msg", edtPostfixMessage.getText().toString().trim());
            appPref.setValue("msg_state_prefix_msg", prefixMessage);
            dialog.dismiss();

        } else {
            Toast.makeText(context, "Enter proper voice message", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Single-field variant on dialog_custom_msg_time. Only a prefix is edited, stored under
     * time_state_prefix_message with time_prefix as fallback, and tvTimeDescrp shows the
     * dialog_time_example text as a hint.
     */
    public static void showTimeMessageDialog(final Activity context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_custom_msg_time);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = (CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 7));
            window.setAttributes(lp);
        }
        CardView cvOk = dialog.findViewById(R.id.cvOk);
        RelativeLayout rlCancel = dialog.findViewById(R.id.rlCancel);
        AppCompatEditText edtPrefixMessage = dialog.findViewById(R.id.edtPrefixMessage);
        AppCompatTextView tvPrefixDscrp = dialog.findViewById(R.id.tvPrefixDscrp);
        AppCompatTextView tvTimeDescrp = dialog.findViewById(R.id.tvTimeDescrp);
        AppPref appPref = AppPref.getInstance(context);

        tvPrefixDscrp.setText(context.getString(R.string.am_pm));
        tvTimeDescrp.setText(context.getString(R.string.dialog_time_example));

        String prefixMessage = appPref.getValue("time_state_prefix_message", context.getString(R.string.time_prefix));

        edtPrefixMessage.setText(prefixMessage);

        cvOk.setOnClickListener(view -> saveTimeMessage(edtPrefixMessage, appPref, dialog, context, view));
        rlCancel.setOnClickListener(view -> dismissTimeMessage(dialog, view));


        dialog.show();


    }

    private static void dismissTimeMessage(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Applies the more-than-4-characters rule to the one field: "Good" (4) is refused with a
     * toast, while "Good." (5) is saved and the dialog closes.
     */
    private static void saveTimeMessage(AppCompatEditText edtPrefixMessage, AppPref appPref, Dialog dialog, Activity context, View view) {
        if (edtPrefixMessage.getText().toString().trim().length() > 4) {
            String prefixMessage = edtPrefixMessage.getText().toString().trim();
            appPref.setValue("time_state_prefix_message", prefixMessage);
            dialog.dismiss();

        } else {
            Toast.makeText(context, "Enter proper voice message", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows msg with cancel and delete buttons from the dialog_select_apps layout. Delete runs the
     * caller's listener with the clicked view, cancel only closes, and back or an outside tap also
     * closes without calling the listener.
     */
    public static void showDeleteMessageDialog(final Context context, String msg, final View.OnClickListener
            onClickListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_select_apps);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = (CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 10));
            window.setAttributes(lp);
        }
        final TextView tvMessage = dialog.findViewById(R.id.tvDeleteMsg);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvDelete = dialog.findViewById(R.id.tvDelete);
        tvMessage.setText(msg);
        // The caller's listener is captured here and must not be null, or tapping delete throws
        // before the dialog closes.
        tvDelete.setOnClickListener(view -> confirmDeleteMessage(onClickListener, dialog, view));

        tvCancel.setOnClickListener(v -> dismissDeleteMessage(dialog, v));
        dialog.show();

    }

    /**
     * cancel() closes the dialog like dismiss() and would also call an OnCancelListener, but none
     * is registered on this dialog.
     */
    private static void dismissDeleteMessage(Dialog dialog, View view) {
        dialog.cancel();
    }

    /**
     * Runs the listener before closing, the opposite order from the notification dialog. If the
     * listener throws, cancel() is never reached and the dialog stays on screen.
     */
    private static void confirmDeleteMessage(View.OnClickListener onClickListener, Dialog dialog, View view) {
        onClickListener.onClick(view);
        dialog.cancel();
    }

    /**
     * Same layout and buttons as showDeleteMessageDialog, but cancel also reports to
     * onCancelListener, so both listeners must be non-null. Back presses and outside taps close
     * the dialog without calling either listener.
     */
    public static void showConfirmMessageDialog(final Context context, String msg, final View.OnClickListener
            onClickListener, final View.OnClickListener onCancelListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_select_apps);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = (CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 10));
            window.setAttributes(lp);
        }
        final TextView tvMessage = dialog.findViewById(R.id.tvDeleteMsg);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvDelete = dialog.findViewById(R.id.tvDelete);
        tvMessage.setText(msg);
        tvDelete.setOnClickListener(view -> confirmCustomAction(onClickListener, dialog, view));

        // The cancel button's view is passed to onCancelListener, so a single listener object
        // could tell cancel and confirm apart by view ID.
        tvCancel.setOnClickListener(v -> cancelCustomAction(onCancelListener, dialog, v));
        dialog.show();

    }

    /**
     * Reports the cancel first and closes afterwards, so the caller is notified while the dialog
     * is still showing.
     */
    private static void cancelCustomAction(View.OnClickListener onCancelListener, Dialog dialog, View view) {
        onCancelListener.onClick(view);
        dialog.cancel();
    }

    /**
     * Same order as the cancel path: the caller's action runs first, and only then is the dialog
     * cancelled.
     */
    private static void confirmCustomAction(View.OnClickListener onClickListener, Dialog dialog, View view) {
        onClickListener.onClick(view);
        dialog.cancel();
    }


    /**
     * Creates, shows and returns a spinner dialog that normal cancelling cannot close; the caller
     * keeps the reference and closes it with dismissSafely. If any step throws, for example the
     * layout lacks progressBar or the activity's window is gone when show() runs, it returns null
     * instead, so callers must accept null.
     */
    public static Dialog showProgressDialog(Context context) {
        try {
            // Uses the AlertDialogCustom theme from the com.module resources. Unlike the other
            // dialogs here, its window is neither resized nor made transparent.
            Dialog progressDialog = new Dialog(context, com.module.R.style.AlertDialogCustom);

            progressDialog.setContentView(R.layout.dialog_progress);
            ProgressWheel progressWheel = progressDialog.findViewById(R.id.progressBar);
            progressWheel.setBarColor(context.getResources().getColor(com.module.R.color.colorAccent));

            // Both flags block the normal cancel path for back presses and outside taps; the key
            // listener below is what still lets back close the dialog.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            // Every key is consumed; only back closes the dialog
            progressDialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }
                // Returning true for every key stops the default key handling, which is why the
                // explicit dismiss above is needed for back to do anything.
                return true;
            });


            progressDialog.show();

            return progressDialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Closes a dialog only if it exists and is showing, so a null from showProgressDialog or a
     * dialog already closed by back does nothing. Any exception from dismiss, such as when the
     * owning window has already gone, is caught and printed rather than thrown.
     */
    public static void dismissSafely(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Internet Connection Dialog*/
    public static void showInternetConnectionDialog(Context context) {
        // Information-only dialog that takes no listener and does not check connectivity itself.
        // It closes through ivClose, or through back presses and outside taps, since it stays
        // cancelable.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_internet_connection);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = (CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 10));
            window.setAttributes(lp);
        }
        AppCompatImageView ivClose = dialog.findViewById(R.id.ivClose);
        // An anonymous class is used here where the rest of the class uses lambdas; it behaves the
        // same way.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }


    //--------------check for Update------------------------------------
    public static void showUpdateCheckDialog(final Context context) {
        // Offers update now or later: update now opens the update page through AppUtils and then
        // cancels the dialog, while later only cancels. Outside taps are disabled, but a back
        // press still closes it.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_update_check_temp);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = (CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 10));
            window.setAttributes(lp);
        }
        TextView tvUpdateNow = dialog.findViewById(R.id.tvUpdateNow);
        TextView tvLater = dialog.findViewById(R.id.tvLater);


        tvUpdateNow.setOnClickListener(view -> confirmUpdateNow(context, dialog, view));
        tvLater.setOnClickListener(view -> cancelUpdateLater(dialog, view));

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


    }

    /**
     * Uses the context that was passed to the show method and captured, so that context must still
     * be usable when the button is tapped.
     */
    private static void confirmUpdateNow(Context context, Dialog dialog, View view) {
        AppUtils.openUpdatePage(context);
        dialog.cancel();
    }

    private static void cancelUpdateLater(Dialog dialog, View view) {
        dialog.cancel();
    }

    /**
     * Chooses one of three levels stored under announceTime as "1", "2" or "3", defaulting to "2".
     * There is no OK button: tapping a different radio button saves at once and closes, while
     * rlCancel closes without saving.
     */
    public static void showBatteryLevelDialog(final Activity context, final View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_battery_level);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = (CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 6));
            window.setAttributes(lp);
        }
        RelativeLayout rlCancel = dialog.findViewById(R.id.rlCancel);

        RadioGroup rgAnnounceLevelGroup = dialog.findViewById(R.id.rgAnnounceLevelGroup);
        RadioButton rb10Percent = dialog.findViewById(R.id.rb10Percent);
        RadioButton rb20Percent = dialog.findViewById(R.id.rb20Percent);
        RadioButton rb50Percent = dialog.findViewById(R.id.rb50Percent);


        AppPref appPref = AppPref.getInstance(context);
        // A stored value other than "1" to "3" matches no case, so no button is checked, and the
        // first tap then counts as a change and is saved.
        String value = appPref.getValue("announceTime", "2");
        switch (value) {
            case "1":
                rb10Percent.setChecked(true);
                break;
            case "2":
                rb20Percent.setChecked(true);
                break;
            case "3":
                rb50Percent.setChecked(true);
                break;
        }
        // The listener is attached only after the initial check is set. If it were attached
        // earlier, setChecked above would fire it, re-save the unchanged value, call the caller's
        // listener and dismiss the dialog before show().
        rgAnnounceLevelGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> onBatteryLevelChecked(appPref, listener, rb10Percent, dialog, rb20Percent, rb50Percent, radioGroup, checkedId));
        rlCancel.setOnClickListener(v -> dismissBatteryDialog(dialog, v));


        dialog.show();
    }

    /**
     * Maps the checked ID back to the same codes used when prefilling, stores the code, gives the
     * caller the chosen button and closes. Tapping the button that is already checked fires no
     * change, so the dialog stays open until another level or cancel is chosen.
     */
    private static void onBatteryLevelChecked(AppPref appPref, View.OnClickListener listener, RadioButton rb10Percent, Dialog dialog, RadioButton rb20Percent, RadioButton rb50Percent, RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            // rb10Percent stores "1", rb20Percent "2" and rb50Percent "3". These must mirror the
            // switch in showBatteryLevelDialog, or the dialog will reopen showing the wrong
            // choice.
            case R.id.rb10Percent:
                appPref.setValue("announceTime", "1");
                // The caller receives the radio button rather than the group, so it can identify
                // the choice by the view's ID.
                listener.onClick(rb10Percent);
                dialog.dismiss();
                break;
            case R.id.rb20Percent:
                appPref.setValue("announceTime", "2");
                listener.onClick(rb20Percent);
                dialog.dismiss();
                break;
            case R.id.rb50Percent:
                appPref.setValue("announceTime", "3");
                listener.onClick(rb50Percent);
                dialog.dismiss();
                break;
        }
    }

    private static void dismissBatteryDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Same wiring as showDeleteMessageDialog but on the dialog_delete_confirmation layout, which
     * must also provide tvDeleteMsg, tvCancel and tvDelete.
     */
    public static void showDeleteConfirmationDialog(final Context context, String msg, final View.OnClickListener
            onClickListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_delete_confirmation);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = (CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 10));
            window.setAttributes(lp);
        }
        final TextView tvMessage = dialog.findViewById(R.id.tvDeleteMsg);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvDelete = dialog.findViewById(R.id.tvDelete);
        tvMessage.setText(msg);
        tvDelete.setOnClickListener(view -> confirmDeleteConfirmation(onClickListener, dialog, view));

        tvCancel.setOnClickListener(view -> cancelDeleteConfirmation(dialog, view));
        dialog.show();

    }

    private static void cancelDeleteConfirmation(Dialog dialog, View view) {
        dialog.cancel();
    }

    /**
     * Calls the listener first and only then cancels, so an exception from the listener leaves the
     * dialog open.
     */
    private static void confirmDeleteConfirmation(View.OnClickListener onClickListener, Dialog dialog, View view) {
        onClickListener.onClick(view);
        dialog.cancel();
    }

    /**
     * Lists the given languages in a RecyclerView and leaves selection handling to
     * LanguageListAdapter, which receives the list, the listener and the dialog itself. The dialog
     * has no button of its own; back presses and outside taps close it.
     */
    public static void showLanguageListDialog(final Context context, List<LanguageItem> languages, LanguageSelectListener languageSelectListener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_language_list);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = (CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 10));
            window.setAttributes(lp);
        }
        RecyclerView rvLanguageList = dialog.findViewById(R.id.rvLanguageList);
        // An empty languages list gives an empty list with nothing to pick, and the user can only
        // close the dialog with back or an outside tap.
        LanguageListAdapter languageListAdapter = new LanguageListAdapter(context, languages, languageSelectListener, dialog);
        rvLanguageList.setAdapter(languageListAdapter);
        rvLanguageList.setLayoutManager(new LinearLayoutManager(context));
        dialog.show();

    }

    //----------------MuteOptionDialog------------
    public static void showMuteOptionsDialog(final Context context, String msg, final View.OnClickListener
            onClickListener) {
        // Shows msg with a single OK button that runs the caller's listener and closes. There is
        // no cancel button, but the dialog stays cancelable, so back and outside taps close it
        // without calling the listener.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_mute_options);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = (CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 10));
            window.setAttributes(lp);
        }
        final TextView tvMessage = dialog.findViewById(R.id.tvDeleteMsg);
        TextView tvOk = dialog.findViewById(R.id.tvOk);
        tvMessage.setText(msg);
        tvOk.setOnClickListener(view -> confirmMuteOptions(onClickListener, dialog, view));

        dialog.show();

    }

    /**
     * Same order as the other confirm helpers: the listener runs first, then the dialog is
     * cancelled.
     */
    private static void confirmMuteOptions(View.OnClickListener onClickListener, Dialog dialog, View view) {
        onClickListener.onClick(view);
        dialog.cancel();
    }

    /**
     * Repetition chooser for app announcements on the dialog_repeat_announcement layout. It is
     * keyed by the key_app_shout_repetetion string resource, with codes "1" (no repeat), "2"
     * (once) and "3" (twice) and a default of "1", and a selection applies at once like the
     * battery dialog.
     */
    public static void showAppRepeatDialog(final Activity context, final View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_repeat_announcement);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = (CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 6));
            window.setAttributes(lp);
        }
        RelativeLayout rlCancel = dialog.findViewById(R.id.rlCancel);
        RadioGroup rgRepeatGroup = dialog.findViewById(R.id.rgRepeatGroup);
        RadioButton rbDoNotRepeat = dialog.findViewById(R.id.rbDoNotRepeat);
        RadioButton rbRepeatOnce = dialog.findViewById(R.id.rbRepeatOnce);
        RadioButton rbRepeatTwice = dialog.findViewById(R.id.rbRepeatTwice);


        AppPref appPref = AppPref.getInstance(context);
        // The preference key is the text of a string resource, so changing that resource changes
        // the key, and values saved under the old text will no longer be found.
        String value = appPref.getValue(context.getString(R.string.key_app_shout_repetetion), "1");
        switch (value) {
            case "1":
                rbDoNotRepeat.setChecked(true);
                break;
            case "2":
                rbRepeatOnce.setChecked(true);
                break;
            case "3":
                rbRepeatTwice.setChecked(true);
                break;
        }
        // Attached after the prefill so that the initial setChecked does not save and close the
        // dialog.
        rgRepeatGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> saveAppRepeat(appPref, context, listener, rbDoNotRepeat, dialog, rbRepeatOnce, rbRepeatTwice, radioGroup, checkedId));


        rlCancel.setOnClickListener(v -> dismissAppRepeat(dialog, v));


        dialog.show();
    }

    private static void dismissAppRepeat(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Stores the code for the new choice under the same resource key, passes the chosen button to
     * the caller and dismisses. A checked ID outside the three cases does nothing.
     */
    private static void saveAppRepeat(AppPref appPref, Activity context, View.OnClickListener listener, RadioButton rbDoNotRepeat, Dialog dialog, RadioButton rbRepeatOnce, RadioButton rbRepeatTwice, RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rbDoNotRepeat:
                appPref.setValue(context.getString(R.string.key_app_shout_repetetion), "1");
                listener.onClick(rbDoNotRepeat);
                dialog.dismiss();
                break;
            case R.id.rbRepeatOnce:
                appPref.setValue(context.getString(R.string.key_app_shout_repetetion), "2");
                listener.onClick(rbRepeatOnce);
                dialog.dismiss();
                break;
            case R.id.rbRepeatTwice:
                appPref.setValue(context.getString(R.string.key_app_shout_repetetion), "3");
                listener.onClick(rbRepeatTwice);
                dialog.dismiss();
                break;
        }
    }


    //------------Status Repeat Announcement---------
    public static void showStatusRepeatDialog(final Activity context, final View.OnClickListener listener) {
        // Same chooser as showAppRepeatDialog; only the key differs, key_status_shout_repetition,
        // which both this prefill and saveStatusRepeat use.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_repeat_announcement);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = (CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 6));
            window.setAttributes(lp);
        }
        RelativeLayout rlCancel = dialog.findViewById(R.id.rlCancel);
        RadioGroup rgRepeatGroup = dialog.findViewById(R.id.rgRepeatGroup);
        RadioButton rbDoNotRepeat = dialog.findViewById(R.id.rbDoNotRepeat);
        RadioButton rbRepeatOnce = dialog.findViewById(R.id.rbRepeatOnce);
        RadioButton rbRepeatTwice = dialog.findViewById(R.id.rbRepeatTwice);


        AppPref appPref = AppPref.getInstance(context);
        // This resource name is spelled "repetition", while the sibling repeat dialogs use
        // "repetetion"; each show method and its saver must name the same resource.
        String value = appPref.getValue(context.getString(R.string.key_status_shout_repetition), "1");
        switch (value) {
            case "1":
                rbDoNotRepeat.setChecked(true);
                break;
            case "2":
                rbRepeatOnce.setChecked(true);
                break;
            case "3":
                rbRepeatTwice.setChecked(true);
                break;
        }
        rgRepeatGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> saveStatusRepeat(appPref, context, listener, rbDoNotRepeat, dialog, rbRepeatOnce, rbRepeatTwice, radioGroup, checkedId));


        rlCancel.setOnClickListener(v -> dismissStatusRepeat(dialog, v));


        dialog.show();
    }

    private static void dismissStatusRepeat(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Uses the same code mapping as saveAppRepeat. The five repeat dialogs share one layout and
     * one set of button IDs, so their codes have to stay identical.
     */
    private static void saveStatusRepeat(AppPref appPref, Activity context, View.OnClickListener listener, RadioButton rbDoNotRepeat, Dialog dialog, RadioButton rbRepeatOnce, RadioButton rbRepeatTwice, RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rbDoNotRepeat:
                appPref.setValue(context.getString(R.string.key_status_shout_repetition), "1");
                listener.onClick(rbDoNotRepeat);
                dialog.dismiss();
                break;
            case R.id.rbRepeatOnce:
                appPref.setValue(context.getString(R.string.key_status_shout_repetition), "2");
                listener.onClick(rbRepeatOnce);
                dialog.dismiss();
                break;
            case R.id.rbRepeatTwice:
                appPref.setValue(context.getString(R.string.key_status_shout_repetition), "3");
                listener.onClick(rbRepeatTwice);
                dialog.dismiss();
                break;
        }
    }

    /**
     * Call variant of the repeat chooser, keyed by key_call_shout_repetetion, with the same codes,
     * default and apply-on-select behaviour.
     */
    public static void showCallRepeatDialog(final Activity context, final View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_repeat_announcement);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = (CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 6));
            window.setAttributes(lp);
        }
        RelativeLayout rlCancel = dialog.findViewById(R.id.rlCancel);
        RadioGroup rgRepeatGroup = dialog.findViewById(R.id.rgRepeatGroup);
        RadioButton rbDoNotRepeat = dialog.findViewById(R.id.rbDoNotRepeat);
        RadioButton rbRepeatOnce = dialog.findViewById(R.id.rbRepeatOnce);
        RadioButton rbRepeatTwice = dialog.findViewById(R.id.rbRepeatTwice);


        AppPref appPref = AppPref.getInstance(context);
        String value = appPref.getValue(context.getString(R.string.key_call_shout_repetetion), "1");
        switch (value) {
            case "1":
                rbDoNotRepeat.setChecked(true);
                break;
            case "2":
                rbRepeatOnce.setChecked(true);
                break;
            case "3":
                rbRepeatTwice.setChecked(true);
                break;
        }
        rgRepeatGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> saveCallRepeat(appPref, context, listener, rbDoNotRepeat, dialog, rbRepeatOnce, rbRepeatTwice, radioGroup, checkedId));


        rlCancel.setOnClickListener(v -> dismissCallRepeat(dialog, v));


        dialog.show();
    }

    private static void dismissCallRepeat(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Writes key_call_shout_repetetion with the shared codes "1" to "3", then calls the listener
     * and dismisses.
     */
    private static void saveCallRepeat(AppPref appPref, Activity context, View.OnClickListener listener, RadioButton rbDoNotRepeat, Dialog dialog, RadioButton rbRepeatOnce, RadioButton rbRepeatTwice, RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rbDoNotRepeat:
                appPref.setValue(context.getString(R.string.key_call_shout_repetetion), "1");
                listener.onClick(rbDoNotRepeat);
                dialog.dismiss();
                break;
            case R.id.rbRepeatOnce:
                appPref.setValue(context.getString(R.string.key_call_shout_repetetion), "2");
                listener.onClick(rbRepeatOnce);
                dialog.dismiss();
                break;
            case R.id.rbRepeatTwice:
                appPref.setValue(context.getString(R.string.key_call_shout_repetetion), "3");
                listener.onClick(rbRepeatTwice);
                dialog.dismiss();
                break;
        }
    }

    /**
     * SMS variant of the repeat chooser, keyed by key_sms_shout_repetetion; otherwise it matches
     * showAppRepeatDialog.
     */
    public static void showSmsRepeatDialog(final Activity context, final View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_repeat_announcement);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = (CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 6));
            window.setAttributes(lp);
        }
        RelativeLayout rlCancel = dialog.findViewById(R.id.rlCancel);
        RadioGroup rgRepeatGroup = dialog.findViewById(R.id.rgRepeatGroup);
        RadioButton rbDoNotRepeat = dialog.findViewById(R.id.rbDoNotRepeat);
        RadioButton rbRepeatOnce = dialog.findViewById(R.id.rbRepeatOnce);
        RadioButton rbRepeatTwice = dialog.findViewById(R.id.rbRepeatTwice);


        AppPref appPref = AppPref.getInstance(context);
        String value = appPref.getValue(context.getString(R.string.key_sms_shout_repetetion), "1");
        switch (value) {
            case "1":
                rbDoNotRepeat.setChecked(true);
                break;
            case "2":
                rbRepeatOnce.setChecked(true);
                break;
            case "3":
                rbRepeatTwice.setChecked(true);
                break;
        }
        rgRepeatGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> saveSmsRepeat(appPref, context, listener, rbDoNotRepeat, dialog, rbRepeatOnce, rbRepeatTwice, radioGroup, checkedId));


        rlCancel.setOnClickListener(v -> dismissSmsRepeat(dialog, v));


        dialog.show();
    }

    private static void dismissSmsRepeat(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Writes key_sms_shout_repetetion, which the SMS repeat dialog reads when it opens again.
     */
    private static void saveSmsRepeat(AppPref appPref, Activity context, View.OnClickListener listener, RadioButton rbDoNotRepeat, Dialog dialog, RadioButton rbRepeatOnce, RadioButton rbRepeatTwice, RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rbDoNotRepeat:
                appPref.setValue(context.getString(R.string.key_sms_shout_repetetion), "1");
                listener.onClick(rbDoNotRepeat);
                dialog.dismiss();
                break;
            case R.id.rbRepeatOnce:
                appPref.setValue(context.getString(R.string.key_sms_shout_repetetion), "2");
                listener.onClick(rbRepeatOnce);
                dialog.dismiss();
                break;
            case R.id.rbRepeatTwice:
                appPref.setValue(context.getString(R.string.key_sms_shout_repetetion), "3");
                listener.onClick(rbRepeatTwice);
                dialog.dismiss();
                break;
        }
    }

    /**
     * Reminder variant of the repeat chooser, keyed by key_reminder_shout_repetetion, with the
     * default code "1" checking rbDoNotRepeat.
     */
    public static void showReminderRepeatDialog(final Activity context, final View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_repeat_announcement);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = (CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 6));
            window.setAttributes(lp);
        }
        RelativeLayout rlCancel = dialog.findViewById(R.id.rlCancel);
        RadioGroup rgRepeatGroup = dialog.findViewById(R.id.rgRepeatGroup);
        RadioButton rbDoNotRepeat = dialog.findViewById(R.id.rbDoNotRepeat);
        RadioButton rbRepeatOnce = dialog.findViewById(R.id.rbRepeatOnce);
        RadioButton rbRepeatTwice = dialog.findViewById(R.id.rbRepeatTwice);


        AppPref appPref = AppPref.getInstance(context);
        String value = appPref.getValue(context.getString(R.string.key_reminder_shout_repetetion), "1");
        switch (value) {
            case "1":
                rbDoNotRepeat.setChecked(true);
                break;
            case "2":
                rbRepeatOnce.setChecked(true);
                break;
            case "3":
                rbRepeatTwice.setChecked(true);
                break;
        }
        rgRepeatGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> saveReminderRepeat(appPref, context, listener, rbDoNotRepeat, dialog, rbRepeatOnce, rbRepeatTwice, radioGroup, checkedId));


        rlCancel.setOnClickListener(v -> dismissReminderRepeat(dialog, v));


        dialog.show();
    }

    private static void dismissReminderRepeat(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Writes key_reminder_shout_repetetion with the shared codes, then notifies the caller and
     * dismisses.
     */
    private static void saveReminderRepeat(AppPref appPref, Activity context, View.OnClickListener listener, RadioButton rbDoNotRepeat, Dialog dialog, RadioButton rbRepeatOnce, RadioButton rbRepeatTwice, RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rbDoNotRepeat:
                appPref.setValue(context.getString(R.string.key_reminder_shout_repetetion), "1");
                listener.onClick(rbDoNotRepeat);
                dialog.dismiss();
                break;
            case R.id.rbRepeatOnce:
                appPref.setValue(context.getString(R.string.key_reminder_shout_repetetion), "2");
                listener.onClick(rbRepeatOnce);
                dialog.dismiss();
                break;
            case R.id.rbRepeatTwice:
                appPref.setValue(context.getString(R.string.key_reminder_shout_repetetion), "3");
                listener.onClick(rbRepeatTwice);
                dialog.dismiss();
                break;
        }
    }

    /**
     * Time variant of the repeat chooser, keyed by key_time_shout_repetetion; it shares the layout
     * and code mapping with the other four repeat dialogs.
     */
    public static void showTimeRepeatDialog(final Activity context, final View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_repeat_announcement);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = (CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 6));
            window.setAttributes(lp);
        }
        RelativeLayout rlCancel = dialog.findViewById(R.id.rlCancel);
        RadioGroup rgRepeatGroup = dialog.findViewById(R.id.rgRepeatGroup);
        RadioButton rbDoNotRepeat = dialog.findViewById(R.id.rbDoNotRepeat);
        RadioButton rbRepeatOnce = dialog.findViewById(R.id.rbRepeatOnce);
        RadioButton rbRepeatTwice = dialog.findViewById(R.id.rbRepeatTwice);


        AppPref appPref = AppPref.getInstance(context);
        String value = appPref.getValue(context.getString(R.string.key_time_shout_repetetion), "1");
        switch (value) {
            case "1":
                rbDoNotRepeat.setChecked(true);
                break;
            case "2":
                rbRepeatOnce.setChecked(true);
                break;
            case "3":
                rbRepeatTwice.setChecked(true);
                break;
        }
        rgRepeatGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> saveTimeRepeat(appPref, context, listener, rbDoNotRepeat, dialog, rbRepeatOnce, rbRepeatTwice, radioGroup, checkedId));


        rlCancel.setOnClickListener(v -> dismissTimeRepeat(dialog, v));


        dialog.show();
    }

    private static void dismissTimeRepeat(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Writes key_time_shout_repetetion, passes the chosen button to the listener and closes.
     */
    private static void saveTimeRepeat(AppPref appPref, Activity context, View.OnClickListener listener, RadioButton rbDoNotRepeat, Dialog dialog, RadioButton rbRepeatOnce, RadioButton rbRepeatTwice, RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rbDoNotRepeat:
                appPref.setValue(context.getString(R.string.key_time_shout_repetetion), "1");
                listener.onClick(rbDoNotRepeat);
                dialog.dismiss();
                break;
            case R.id.rbRepeatOnce:
                appPref.setValue(context.getString(R.string.key_time_shout_repetetion), "2");
                listener.onClick(rbRepeatOnce);
                dialog.dismiss();
                break;
            case R.id.rbRepeatTwice:
                appPref.setValue(context.getString(R.string.key_time_shout_repetetion), "3");
                listener.onClick(rbRepeatTwice);
                dialog.dismiss();
                break;
        }
    }

    /**
     * Chooses one of four schedule plans stored under the key_schedule resource key, defaulting to
     * "1". Like the repeat dialogs, it saves and closes on the first change of selection, and
     * rlCancel closes without saving.
     */
    public static void showTimePlansDialog(final Activity context, final View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_time_plans);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = (CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 6));
            window.setAttributes(lp);
        }
        RelativeLayout rlCancel = dialog.findViewById(R.id.rlCancel);
        RadioGroup rgTimePlanGroup = dialog.findViewById(R.id.rgTimePlanGroup);
        RadioButton rbQuarterly = dialog.findViewById(R.id.rbQuarterly);
        RadioButton rbHourly = dialog.findViewById(R.id.rbHourly);
        RadioButton rbHalfHourly = dialog.findViewById(R.id.rbHalfHourly);
        RadioButton rb15Minutes = dialog.findViewById(R.id.rb15Minutes);


        AppPref appPref = AppPref.getInstance(context);
        String value = appPref.getValue(context.getString(R.string.key_schedule), "1");
        // "1" checks rbQuarterly, "2" rbHourly, "3" rbHalfHourly and "4" rb15Minutes. An unknown
        // stored value leaves no button checked.
        switch (value) {
            case "1":
                rbQuarterly.setChecked(true);
                break;
            case "2":
                rbHourly.setChecked(true);
                break;
            case "3":
                rbHalfHourly.setChecked(true);
                break;
            case "4":
                rb15Minutes.setChecked(true);
                break;
        }
        // Attached after the prefill for the same reason as in the repeat dialogs: otherwise the
        // initial check would save and close the dialog.
        rgTimePlanGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> saveTimePlan(appPref, context, listener, rbQuarterly, dialog, rbHourly, rbHalfHourly, rb15Minutes, radioGroup, checkedId));


        rlCancel.setOnClickListener(v -> dismissTimePlan(dialog, v));


        dialog.show();
    }

    private static void dismissTimePlan(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Stores the code matching the prefill switch ("4" for rb15Minutes), passes the chosen button
     * to the caller and dismisses.
     */
    private static void saveTimePlan(AppPref appPref, Activity context, View.OnClickListener listener, RadioButton rbQuarterly, Dialog dialog, RadioButton rbHourly, RadioButton rbHalfHourly, RadioButton rb15Minutes, RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rbQuarterly:
                appPref.setValue(context.getString(R.string.key_schedule), "1");
                listener.onClick(rbQuarterly);
                dialog.dismiss();
                break;
            case R.id.rbHourly:
                appPref.setValue(context.getString(R.string.key_schedule), "2");
                listener.onClick(rbHourly);
                dialog.dismiss();
                break;
            case R.id.rbHalfHourly:
                appPref.setValue(context.getString(R.string.key_schedule), "3");
                listener.onClick(rbHalfHourly);
                dialog.dismiss();
                break;
            case R.id.rb15Minutes:
                appPref.setValue(context.getString(R.string.key_schedule), "4");
                listener.onClick(rb15Minutes);
                dialog.dismiss();
                break;
        }
    }

    /**
     * Lets the user type sample text and set the pitch. OK saves the pitch and broadcasts the text
     * to be spoken; cancel closes without saving the pitch, even if the bar was moved.
     */
    public static void showVoiceTestDialog(final Activity context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_voice_test);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = (CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 7));
            window.setAttributes(lp);
        }
        CardView cvOk = dialog.findViewById(R.id.cvOk);
        RelativeLayout rlCancel = dialog.findViewById(R.id.rlCancel);
        AppCompatEditText edtDemoText = dialog.findViewById(R.id.edtDemoText);
        // setProgress clamps to the bar's range, so a stored pitch above max + 1 simply shows a
        // full bar.
        SeekBar sbPitch = dialog.findViewById(R.id.sbPitch);
        AppPref appPref = AppPref.getInstance(context);
        // The bar position is one less than the stored value (saved as position plus one); 10 is
        // used when nothing is stored.
        sbPitch.setProgress(appPref.getValue("voice_pitch", 10) - 1);


        cvOk.setOnClickListener(view -> saveVoiceTest(edtDemoText, appPref, sbPitch, context, dialog, view));
        rlCancel.setOnClickListener(view -> dismissVoiceTest(dialog, view));


        dialog.show();
    }

    private static void dismissVoiceTest(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Needs more than 4 trimmed characters. On success it stores the pitch as progress plus one (a
     * bar at 9 stores 10, which reopens the bar at 9), broadcasts the text and closes. On failure
     * nothing is stored and a toast appears.
     */
    private static void saveVoiceTest(AppCompatEditText edtDemoText, AppPref appPref, SeekBar sbPitch, Activity context, Dialog dialog, View view) {
        if (edtDemoText.getText().toString().trim().length() > 4) {
            String testText = edtDemoText.getText().toString().trim();
            // The pitch is stored as an int, unlike the string codes used elsewhere here, and only
            // when the text passes the check.
            appPref.setValue("voice_pitch", (sbPitch.getProgress() + 1));

            // This is an implicit broadcast identified only by its action, so it reaches receivers
            // registered for BROADCAST_ANNOUNCE_SPEEK. The text travels under the key given by the
            // speechText string resource.
            Intent intent = new Intent();
            intent.putExtra(context.getString(R.string.speechText), testText);
            // stream and repeat are sent as String extras, so a receiver must read them as
            // strings; an int getter would return its default value instead.
            intent.putExtra("stream", "5");
            intent.putExtra("repeat", "1");
            intent.setAction("BROADCAST_ANNOUNCE_SPEEK");
            context.sendBroadcast(intent);

            dialog.dismiss();

        } else {
            Toast.makeText(context, "Insert Proper Text for Testing", Toast.LENGTH_SHORT).show();
        }
    }

}
