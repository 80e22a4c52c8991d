/*
 * Controls whether NotificationListenerService runs for the app-notification feature and shows the
 * related settings. After ButterKnife binds the views in onCreateView, setupState loads the
 * preferences and checks notification-listener access. It then sets the switch, and starts the
 * service when both the shout flag and the master-control flag are on. The switch listener,
 * onActivityResult and onResume keep three things in step: the stored shout flag, the switch with
 * its label, and whether the service runs. App selection happens in AppSelectionActivity, and this
 * screen sees its outcome only through the stored "selected_apps_size" count.
 */
package com.sm.announcer.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ads.DialogUtils;
import app.ads.AppUtils;

import com.common.module.storage.AppPref;
import com.sm.announcer.R;
import com.sm.announcer.activities.AppSelectionActivity;
import com.sm.announcer.activities.BaseActivity;
import com.sm.announcer.datalayers.storage.tables.TblInstalledApplications;
import com.sm.announcer.services.NotificationListenerService;

public class AppNotificationFragment extends Fragment {

    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.rlToolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.rlSelectApps)
    RelativeLayout rlSelectApps;
    @BindView(R.id.tvSelectedApps)
    AppCompatTextView tvSelectedApps;
    @BindView(R.id.swAppNotification)
    SwitchCompat swAppNotification;
    @BindView(R.id.rlRepeatAnnouncement)
    RelativeLayout rlRepeatAnnouncement;
    @BindView(R.id.rlCustomAppMsg)
    RelativeLayout rlCustomAppMsg;
    @BindView(R.id.tvAppNotification)
    AppCompatTextView tvAppNotification;
    @BindView(R.id.tvRepeat)
    AppCompatTextView tvRepeat;
    @BindView(R.id.rlHeadphoneOn)
    RelativeLayout rlHeadphoneOn;
    @BindView(R.id.rlHeadphoneOff)
    RelativeLayout rlHeadphoneOff;
    /**
     * Assigned in setupState, so every method that reads it must run after onCreateView.
     */
    private AppPref prefs;
    /**
     * Captured in setupState and used by the service helpers and onResume.
     */
    Context context;
    TblInstalledApplications installedApps;
    /**
     * Mirrors the stored shout flag; onResume uses this field, not the preference, to decide the
     * switch state.
     */
    boolean shoutEnabled;
    /**
     * Starts true and is replaced in setupState by "masterControlEnable" (default true). It is not
     * read again later, so a change stored elsewhere while this fragment lives is not seen.
     */
    private boolean masterControlEnabled = true;


    /**
     * This package counts as granted when its name appears in the secure list of enabled
     * listeners. Otherwise the user is sent to the system screen and the flag is stored as false.
     * A null setting (no listener ever enabled) counts as not granted.
     */
    private void checkNotificationAccess() {
        try {
            String enableNotificationListenerAllPackageNames = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
            if (enableNotificationListenerAllPackageNames != null && enableNotificationListenerAllPackageNames.contains(context.getApplicationContext().getPackageName())) {
                // service is enabled
                prefs.setValue("notificationAccessEnable", true);
            } else {
                // service is not enabled, ask the user to grant notification access
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                    startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                else
                    startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));

                // Stays false until a later setupState finds the package in the enabled list.
                prefs.setValue("notificationAccessEnable", false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Neon blue marks an enabled headphone state and light violet a disabled one. Both keys
     * default to true, so with nothing stored both rows show as enabled. The click handler flips
     * the same colours.
     */
    private void updateHeadphoneBackgrounds() {
        if (prefs.getValue("app_state_device_state_headphone_on", true)) {
            rlHeadphoneOn.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_neon_blue));
        } else {
            rlHeadphoneOn.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_light_violet));
        }

        if (prefs.getValue("app_state_device_state_headphone_off", true)) {
            rlHeadphoneOff.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_neon_blue));
        } else {
            rlHeadphoneOff.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_light_violet));
        }
    }

    /**
     * Must run after ButterKnife.bind because it touches bound views. The listener is attached
     * last, so the setChecked calls above do not fire onShoutToggled. Later setChecked calls in
     * onResume, onActivityResult and onAppSelectionCancelled do fire it whenever the state
     * changes.
     */
    private void setupState() {
        prefs = AppPref.getInstance(getActivity());
        // init state
        context = getContext();
        installedApps = new TblInstalledApplications(context);
        updateHeadphoneBackgrounds();
        masterControlEnabled = prefs.getValue("masterControlEnable", true);
        shoutEnabled = prefs.getValue(getString(R.string.key_app_shout_enable), false);
        // When access is missing this opens the system listener settings, which can put another
        // screen in front during view creation.
        checkNotificationAccess();

        if (shoutEnabled && masterControlEnabled) {
            if (!AppUtils.isServiceRunning(context, NotificationListenerService.class)) {
                startListenerService();
            }

            swAppNotification.setChecked(true);
            tvAppNotification.setText(getString(R.string.enable));
        } else {
            swAppNotification.setChecked(false);
            tvAppNotification.setText(getString(R.string.disabled));
        }

        swAppNotification.setOnCheckedChangeListener(this::onShoutToggled);

    }

    /**
     * Request code 100 ties this launch to onActivityResult. The label shows disabled until a
     * result with at least one selected app sets it back to enabled.
     */
    private void openAppSelection(View view) {
        startActivityForResult(new Intent(getActivity(), AppSelectionActivity.class), 100);
        tvAppNotification.setText(getString(R.string.disabled));
    }

    /**
     * Unchecking fires onShoutToggled with false, which stores the flag as off and stops the
     * service if it is running.
     */
    private void onAppSelectionCancelled(View view) {
        tvAppNotification.setText(getString(R.string.disabled));
        swAppNotification.setChecked(false);
    }

    /**
     * Turning on requires a stored selection count above zero. With zero, the switch stays checked
     * and shoutEnabled stays false while the dialog is shown. If the user then comes back from
     * selection with nothing chosen, onResume sees shoutEnabled false and unchecks the switch,
     * which re-enters here with false.
     */
    private void onShoutToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            int selectedCount = prefs.getValue("selected_apps_size", 0);

            // Don't allow to turn on the notifications without any app selection
            if (selectedCount > 0) {
                shoutEnabled = true;
                prefs.setValue(getString(R.string.key_app_shout_enable), true);
                startListenerService();
                tvAppNotification.setText(getString(R.string.enable));
            } else {
                tvAppNotification.setText(getString(R.string.enable));
                DialogUtils.showConfirmMessageDialog(getActivity(),
                        getString(R.string.app_selection_msg),
                        this::openAppSelection,
                        this::onAppSelectionCancelled);
            }
        } else {
            shoutEnabled = false;
            prefs.setValue(getString(R.string.key_app_shout_enable), false);
            stopListenerService();
            tvAppNotification.setText(getString(R.string.disabled));
        }
    }

    /**
     * Refreshes the repeat label from the stored repetition after the dialog calls back. "1", "2"
     * and "3" map to no repeat, once and twice, and any other value leaves the label unchanged;
     * onResume uses the same mapping.
     */
    private void onRepeatSelected(View v) {
        String repetition = prefs.getValue(context.getString(R.string.key_app_shout_repetetion),
                "1");

        switch (repetition) {
            case "1":
                tvRepeat.setText(getString(R.string.do_not_repeat));
                break;

            case "2":
                tvRepeat.setText(getString(R.string.repeat_once));
                break;

            case "3":
                tvRepeat.setText(getString(R.string.repeat_twice));
                break;
        }
    }

    /**
     * setupState, onResume and onActivityResult check isServiceRunning before calling this, while
     * onShoutToggled calls it directly.
     */
    private void startListenerService() {
        Intent intent = new Intent(context, NotificationListenerService.class);
        context.startService(intent);
    }

    /**
     * Stops only when AppUtils reports the service as running.
     */
    private void stopListenerService() {
        if (AppUtils.isServiceRunning(context, NotificationListenerService.class)) {
            Intent intent = new Intent(context, NotificationListenerService.class);
            context.stopService(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result, whatever the request code.
        BaseActivity.shouldShowAdOnResume = false;
        if (requestCode == 100) {
            int selectedCount = prefs.getValue("selected_apps_size", 0);

            if (selectedCount > 0) {
                shoutEnabled = true;

                if (!AppUtils.isServiceRunning(context, NotificationListenerService.class)) {
                    startListenerService();
                }

                prefs.setValue(getString(R.string.key_app_shout_enable), true);
                // If the switch was off, this fires onShoutToggled with true. The count is above
                // zero, so that handler stores the flag again and calls startListenerService.
                swAppNotification.setChecked(true);
                tvAppNotification.setText(getString(R.string.enable));
                tvSelectedApps.setText(String.valueOf(selectedCount).concat(" ").
                        concat(getString(R.string.apps_selected)));
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //inflate layout
        View v = inflater.inflate(R.layout.fragment_app_notification, container, false);
        ButterKnife.bind(this, v);

        setupState();

        return v;
    }

    @Override
    public void onResume() {
        // Rebuilds the selected-apps label from the stored count each time the screen returns,
        // which covers selections made without a result. Reapplying the switch state fires
        // onShoutToggled when the stored state differs from the switch.
        super.onResume();

        int selectedCount = prefs.getValue("selected_apps_size", 0);
        if (selectedCount == 0) {
            tvSelectedApps.setText(getString(R.string.no_apps_selected));
        } else {
            tvSelectedApps.setText(String.valueOf(selectedCount).concat(" ").concat(getString(R.string.apps_selected)));
        }

        if (shoutEnabled && masterControlEnabled) {
            if (!AppUtils.isServiceRunning(context, NotificationListenerService.class)) {
                startListenerService();
            }

            swAppNotification.setChecked(true);
            tvAppNotification.setText(getString(R.string.enable));
        } else {
            swAppNotification.setChecked(false);
            tvAppNotification.setText(getString(R.string.disabled));
        }

        String repetition = prefs.getValue(context.getString(R.string.key_app_shout_repetetion),
                "1");

        switch (repetition) {
            case "1":
                tvRepeat.setText(getString(R.string.do_not_repeat));
                break;

            case "2":
                tvRepeat.setText(getString(R.string.repeat_once));
                break;

            case "3":
                tvRepeat.setText(getString(R.string.repeat_twice));
                break;
        }


        prefs.getValue(context.getString(R.string.key_app_shout_stream), "1");
    }

    @OnClick({R.id.ivBack, R.id.rlSelectApps, R.id.rlRepeatAnnouncement, R.id.rlCustomAppMsg,
            R.id.rlHeadphoneOn, R.id.rlHeadphoneOff})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // getActivity is null once the fragment is detached, so finish is skipped then.
                if (getActivity() != null)
                    getActivity().finish();
                break;

            case R.id.rlSelectApps:
                // Opened with startActivity rather than for a result, so onActivityResult is not
                // called and only onResume refreshes the count.
                Intent intent = new Intent(getActivity(), AppSelectionActivity.class);
                startActivity(intent);
                break;

            case R.id.rlRepeatAnnouncement:
                DialogUtils.showAppRepeatDialog(getActivity(), this::onRepeatSelected);
                break;

            case R.id.rlHeadphoneOn:
                // Each headphone row flips its stored flag (default true) and sets its colour to
                // match the new value.
                if (prefs.getValue("app_state_device_state_headphone_on", true)) {
                    rlHeadphoneOn.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_light_violet));
                    prefs.setValue("app_state_device_state_headphone_on", false);
                } else {
                    rlHeadphoneOn.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_neon_blue));
                    prefs.setValue("app_state_device_state_headphone_on", true);
                }
                break;

            case R.id.rlHeadphoneOff:
                if (prefs.getValue("app_state_device_state_headphone_off", true)) {
                    rlHeadphoneOff.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_light_violet));
                    prefs.setValue("app_state_device_state_headphone_off", false);
                } else {
                    rlHeadphoneOff.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_neon_blue));
                    prefs.setValue("app_state_device_state_headphone_off", true);
                }
                break;

            case R.id.rlCustomAppMsg:
                DialogUtils.showAppMessageDialog(getActivity());
                break;
        }
    }
}
