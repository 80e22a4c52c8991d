/*
 * Shows the battery announcement settings screen and keeps its controls in step with values stored
 * in AppPref. onCreateView binds the views with ButterKnife, then loadSettings reads the headphone
 * flags and five switch flags, sets the switches and attaches one shared listener that writes each
 * later change back under its key. onResume and the two dialog callbacks turn stored string codes
 * "1" to "3" into labels for the announce-interval and repeat rows. Clicks on the headphone rows
 * flip the stored flag and the row's background together. prefs and context are set only in
 * loadSettings, so every other method relies on onCreateView having run first.
 */
package com.sm.announcer.fragments;

import android.content.Context;
import android.os.Bundle;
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

import com.common.module.storage.AppPref;
import com.sm.announcer.R;

import app.ads.DialogUtils;

/**
 * Responsible to handle user action of Status Event screen such as,
 * 1. AnnounceBatteryLevel,
 * 2. FullBattery percentage announcement,
 * 3. LowBattery percentage announcement,
 * 4. PowerConnected announcement,
 * 5. PowerDisconnected announcement.
 * and respective settings Headphone state, When to announce, Repeat announcement
 */
public class BatteryStatusFragment extends Fragment {
    /**
     * Filled by ButterKnife.bind in onCreateView; every id must exist in fragment_battery_status
     * or binding throws.
     */
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;

    @BindView(R.id.swPowerConnected)
    SwitchCompat swPowerConnected;
    @BindView(R.id.swPowerDisconnected)
    SwitchCompat swPowerDisconnected;
    @BindView(R.id.swLowBattery)
    SwitchCompat swLowBattery;
    @BindView(R.id.swFullBattery)
    SwitchCompat swFullBattery;
    @BindView(R.id.swAnnounceBatteryLevel)
    SwitchCompat swAnnounceBatteryLevel;

    @BindView(R.id.tvWhenToAnnounce)
    AppCompatTextView tvWhenToAnnounce;

    @BindView(R.id.rlHeadphoneOn)
    RelativeLayout rlHeadphoneOn;
    @BindView(R.id.rlHeadphoneOff)
    RelativeLayout rlHeadphoneOff;

    @BindView(R.id.tvRepeat)
    AppCompatTextView tvRepeat;

    @BindView(R.id.rlRepeatAnnouncement)
    RelativeLayout rlRepeatAnnouncement;
    @BindView(R.id.rlWhenToAnnounce)
    RelativeLayout rlWhenToAnnounce;

    /**
     * Copies of the stored flags, used only to set the initial switch states; later changes go
     * straight to prefs and these fields are not updated.
     */
    private boolean powerConnected;
    private boolean powerDisconnected;
    private boolean lowBattery;
    private boolean fullBattery;
    private boolean announceBatteryLevel;

    /**
     * Set in loadSettings; onResume and updateRepeatText use it to resolve preference keys held as
     * string resources.
     */
    Context context;

    private AppPref prefs;

    /**
     * The checked states are set before the listener is attached, so these initial setChecked
     * calls do not reach onSwitchChanged and write back the values just read.
     */
    private void syncSwitches() {
        swPowerConnected.setChecked(powerConnected);
        swPowerDisconnected.setChecked(powerDisconnected);
        swLowBattery.setChecked(lowBattery);
        swFullBattery.setChecked(fullBattery);
        swAnnounceBatteryLevel.setChecked(announceBatteryLevel);

        // One listener serves all five switches; onSwitchChanged tells them apart by view id.
        CompoundButton.OnCheckedChangeListener listener = this::onSwitchChanged;

        swPowerConnected.setOnCheckedChangeListener(listener);
        swPowerDisconnected.setOnCheckedChangeListener(listener);
        swFullBattery.setOnCheckedChangeListener(listener);
        swLowBattery.setOnCheckedChangeListener(listener);
        swAnnounceBatteryLevel.setOnCheckedChangeListener(listener);
    }

    /**
     * Neon blue marks a headphone state as on and light violet as off; both flags default to true,
     * so with nothing stored both rows show neon blue.
     */
    private void updateHeadphoneBackgrounds() {
        if (prefs.getValue("_device_state_headphone_on", true))
            rlHeadphoneOn.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_neon_blue));
        else
            rlHeadphoneOn.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_light_violet));

        if (prefs.getValue("_device_state_headphone_off", true))
            rlHeadphoneOff.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_neon_blue));
        else
            rlHeadphoneOff.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_light_violet));
    }

    private void loadSettings() {
        prefs = AppPref.getInstance(getActivity());
        context = getContext();

        updateHeadphoneBackgrounds();

        // With nothing stored, low-battery and battery-level announcements start on and the other
        // three start off.
        powerConnected = prefs.getValue("power_connected", false);
        powerDisconnected = prefs.getValue("power_disconnected", false);
        lowBattery = prefs.getValue("low_battery", true);
        // The full-battery switch is stored under "remove_charger", so other code must read that
        // key for this setting.
        fullBattery = prefs.getValue("remove_charger", false);
        announceBatteryLevel = prefs.getValue("battery_status", true);

        syncSwitches();
    }

    /**
     * Writes the new state to prefs under the key for that switch id; an id not listed here writes
     * nothing.
     */
    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.swPowerConnected:
                prefs.setValue("power_connected", isChecked);
                break;
            case R.id.swPowerDisconnected:
                prefs.setValue("power_disconnected", isChecked);
                break;
            case R.id.swLowBattery:
                prefs.setValue("low_battery", isChecked);
                break;
            case R.id.swFullBattery:
                prefs.setValue("remove_charger", isChecked);
                break;
            case R.id.swAnnounceBatteryLevel:
                prefs.setValue("battery_status", isChecked);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_battery_status, container, false);
        // Binding must happen before loadSettings, which calls setChecked on the bound switches.
        ButterKnife.bind(this, rootView);

        loadSettings();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The interval is stored as a string code with default "2", which shows every 20 percent;
        // a code other than "1" to "3" leaves the label as it was.
        String announceBatteryLevelTime = prefs.getValue("announceTime", "2");
        switch (announceBatteryLevelTime) {
            case "1":
                tvWhenToAnnounce.setText(getString(R.string.every_10_percent));
                break;
            case "2":
                tvWhenToAnnounce.setText(getString(R.string.every_20_percent));
                break;
            case "3":
                tvWhenToAnnounce.setText(getString(R.string.every_50_percent));
                break;
            default:
                break;
        }

        // The repeat code defaults to "1" (do not repeat); a stored "3", for example, shows repeat
        // twice, and any other code leaves the label unchanged.
        String batteryRepetitionValue = prefs.getValue(context.getString(R.string.key_status_shout_repetition), "1");
        switch (batteryRepetitionValue) {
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

        prefs.getValue(context.getString(R.string.key_status_shout_stream), "1");
    }

    @OnClick({R.id.ivBack, R.id.rlHeadphoneOn, R.id.rlRepeatAnnouncement, R.id.rlWhenToAnnounce, R.id.rlHeadphoneOff})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // getActivity is null once the fragment is detached, so the finish call is skipped
                // then.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.rlWhenToAnnounce:
                // The callback re-reads announceTime from prefs instead of taking a value from the
                // dialog, so the label shows whatever is stored when the callback runs.
                DialogUtils.showBatteryLevelDialog(getActivity(), this::updateAnnounceTimeText);
                break;
            case R.id.rlHeadphoneOn:
                // The current flag (default true) is inverted and the background is set to match,
                // using the same colour pairing as updateHeadphoneBackgrounds.
                if (prefs.getValue("_device_state_headphone_on", true)) {
                    rlHeadphoneOn.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_light_violet));
                    prefs.setValue("_device_state_headphone_on", false);
                } else {
                    rlHeadphoneOn.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_neon_blue));
                    prefs.setValue("_device_state_headphone_on", true);
                }
                break;
            case R.id.rlHeadphoneOff:
                if (prefs.getValue("_device_state_headphone_off", true)) {
                    rlHeadphoneOff.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_light_violet));
                    prefs.setValue("_device_state_headphone_off", false);
                } else {
                    rlHeadphoneOff.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_neon_blue));
                    prefs.setValue("_device_state_headphone_off", true);
                }
                break;
            case R.id.rlRepeatAnnouncement:
                DialogUtils.showStatusRepeatDialog(getActivity(), this::updateRepeatText);
                break;
        }
    }

    /**
     * Uses the same code-to-label mapping as onResume; a change to the codes must be made in both
     * places.
     */
    private void updateAnnounceTimeText(View v) {
        String batteryAnnounceTimeValue = prefs.getValue("announceTime", "2");
        switch (batteryAnnounceTimeValue) {
            case "1":
                tvWhenToAnnounce.setText(getString(R.string.every_10_percent));
                break;
            case "2":
                tvWhenToAnnounce.setText(getString(R.string.every_20_percent));
                break;
            case "3":
                tvWhenToAnnounce.setText(getString(R.string.every_50_percent));
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors the repeat mapping in onResume, reading the key through context, which loadSettings
     * must have set.
     */
    private void updateRepeatText(View v) {
        String batteryRepetitionValue = prefs.getValue(context.getString(R.string.key_status_shout_repetition), "1");
        switch (batteryRepetitionValue) {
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
}
