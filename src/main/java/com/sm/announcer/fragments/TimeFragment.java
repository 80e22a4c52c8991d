/*
 * Shows and edits the time announcement settings: an on/off switch, the schedule, the repeat count
 * and two headphone state toggles, all stored in AppPref. onCreateView inflates the layout, binds
 * views and calls initState, which fetches prefs and context before filling in the switch and
 * headphone backgrounds; every later method relies on those two fields being set. onResume reads
 * the schedule and repeat keys again so their labels match stored values. onViewClicked either
 * flips a headphone flag directly or opens a dialog whose callback re-reads the matching key and
 * refreshes its label.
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

public class TimeFragment extends Fragment {

    @BindView(R.id.rlPlans)
    RelativeLayout rlPlans;
    @BindView(R.id.rlRepeatAnnouncement)
    RelativeLayout rlRepeatAnnouncement;
    @BindView(R.id.rlCustomTimeMsg)
    RelativeLayout rlCustomTimeMsg;
    @BindView(R.id.swTimeAnnouncer)
    SwitchCompat swTimeAnnouncer;
    @BindView(R.id.tvTimeAnnouncer)
    AppCompatTextView tvTimeAnnouncer;
    @BindView(R.id.tvPlanDetails)
    AppCompatTextView tvPlanDetails;
    @BindView(R.id.tvPlanDescrp)
    AppCompatTextView tvPlanDescrp;
    @BindView(R.id.rlHeadphoneOn)
    RelativeLayout rlHeadphoneOn;
    @BindView(R.id.rlHeadphoneOff)
    RelativeLayout rlHeadphoneOff;
    @BindView(R.id.tvRepeat)
    AppCompatTextView tvRepeat;
    @BindView(R.id.ivDropArrowAnnouncement)
    AppCompatImageView ivDropArrowAnnouncement;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;


    /**
     * Taken from getContext in initState and used for string lookups; it stays null until
     * onCreateView has run.
     */
    private Context context;

    /**
     * Shared preference store fetched in initState; read and written by every handler in this
     * class.
     */
    private AppPref prefs;


    public TimeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time, container, false);
        // Binding must come before initState, because it fills the view fields that initState
        // writes to.
        ButterKnife.bind(this, view);

        initState();

        return view;
    }

    private void setupTimeSwitch() {
        // A missing key reads as false, so on first use the switch shows off with the disabled
        // label.
        boolean isEnable = prefs.getValue(context.getString(R.string.key_time_shout_enable), false);
        swTimeAnnouncer.setChecked(isEnable);
        if (isEnable) {
            tvTimeAnnouncer.setText(context.getString(R.string.enable));

        } else {
            tvTimeAnnouncer.setText(context.getString(R.string.disabled));

        }

        // The listener is attached after setChecked so restoring the stored state does not call
        // onTimeSwitchChanged and write the same value back.
        swTimeAnnouncer.setOnCheckedChangeListener((buttonView, isChecked) -> onTimeSwitchChanged(buttonView, isChecked));
    }

    private void updateHeadphoneState() {
        // Both headphone flags default to true when absent, which shows the neon blue background;
        // false shows light violet. onViewClicked uses the same colour mapping when toggling.
        if (prefs.getValue("_device_state_headphone_on", true)) {
            rlHeadphoneOn.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_neon_blue));
        } else {
            rlHeadphoneOn.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_light_violet));
        }

        if (prefs.getValue("_device_state_headphone_off", true)) {
            rlHeadphoneOff.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_neon_blue));
        } else {
            rlHeadphoneOff.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_light_violet));
        }
    }

    private void initState() {
        // prefs and context are set first because both helpers called below read them.
        prefs = AppPref.getInstance(getActivity());
        context = getContext();

        updateHeadphoneState();
        setupTimeSwitch();
    }

    /**
     * Writes the new state under the same key setupTimeSwitch reads, then sets the matching label,
     * so label and stored flag stay in step.
     */
    private void onTimeSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            prefs.setValue(context.getString(R.string.key_time_shout_enable), true);
            tvTimeAnnouncer.setText(context.getString(R.string.enable));

        } else {
            prefs.setValue(context.getString(R.string.key_time_shout_enable), false);
            tvTimeAnnouncer.setText(context.getString(R.string.disabled));
        }
    }



    @Override
    public void onResume() {
        super.onResume();

        // Schedule codes are stored as strings and an absent key counts as "1". Example: a stored
        // "3" sets the half-hourly detail and label. A value outside "1" to "4" matches no case
        // and leaves both labels as they were.
        String plan = prefs.getValue(context.getString(R.string.key_schedule), "1");
        switch (plan) {
            case "1":
                tvPlanDetails.setText(context.getString(R.string.quarterly_detail));
                tvPlanDescrp.setText(getString(R.string.qaurterly));
                break;
            case "2":
                tvPlanDetails.setText(context.getString(R.string.hourly_detail));
                tvPlanDescrp.setText(getString(R.string.hourly));
                break;
            case "3":
                tvPlanDetails.setText(context.getString(R.string.half_hourly_detail));
                tvPlanDescrp.setText(getString(R.string.half_hourly));
                break;
            case "4":
                tvPlanDetails.setText(context.getString(R.string.every_fifteen_minutes_detail));
                tvPlanDescrp.setText(getString(R.string.every15min));
                break;
        }

        // Repeat codes "1", "2" and "3" map to no repeat, once and twice; an absent key reads as
        // "1", and any other value leaves tvRepeat unchanged.
        String repeat = prefs.getValue(context.getString(R.string.key_time_shout_repetetion), "1");

        switch (repeat) {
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

        prefs.getValue(context.getString(R.string.key_time_shout_stream), "4");
    }

    @OnClick({R.id.ivBack, R.id.rlPlans, R.id.rlCustomTimeMsg, R.id.rlHeadphoneOn, R.id.rlHeadphoneOff, R.id.rlRepeatAnnouncement})
    public void onViewClicked(View view) {
        // Branches on the clicked view's id; the binding class routes every id listed in the
        // annotation here.
        switch (view.getId()) {
            case R.id.ivBack:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.rlPlans:
                // The callback runs updatePlanText, which re-reads the schedule key from prefs
                // rather than using the view it is handed.
                DialogUtils.showTimePlansDialog(getActivity(), v -> updatePlanText(v));
                break;
            case R.id.rlCustomTimeMsg:
                DialogUtils.showTimeMessageDialog(getActivity());
                break;
            case R.id.rlHeadphoneOn:
                // Each tap flips the stored flag and the background together. Example: with no
                // stored value the flag reads true, so the first tap shows light violet and stores
                // false, and the next tap restores neon blue and true.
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
                // As with the plans dialog, the callback refreshes the label from the stored
                // repeat key.
                DialogUtils.showTimeRepeatDialog(getActivity(), v -> updateRepeatText(v));
                break;
        }
    }

    /**
     * Repeats onResume's schedule mapping so both labels change as soon as the dialog's callback
     * fires, without waiting for the next resume.
     */
    private void updatePlanText(View v) {
        String plan = prefs.getValue(context.getString(R.string.key_schedule), "1");
        switch (plan) {
            case "1":
                tvPlanDetails.setText(context.getString(R.string.quarterly_detail));
                tvPlanDescrp.setText(getString(R.string.qaurterly));
                break;
            case "2":
                tvPlanDetails.setText(context.getString(R.string.hourly_detail));
                tvPlanDescrp.setText(getString(R.string.hourly));
                break;
            case "3":
                tvPlanDetails.setText(context.getString(R.string.half_hourly_detail));
                tvPlanDescrp.setText(getString(R.string.half_hourly));
                break;
            case "4":
                tvPlanDetails.setText(context.getString(R.string.every_fifteen_minutes_detail));
                tvPlanDescrp.setText(getString(R.string.every15min));
                break;
        }

    }

    /**
     * Repeats onResume's repeat mapping, so the label updates right after the repeat dialog's
     * callback.
     */
    private void updateRepeatText(View v) {
        String repeatOpt = prefs.getValue(context.getString(R.string.key_time_shout_repetetion), "1");
        switch (repeatOpt) {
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
