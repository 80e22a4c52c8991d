/*
 * Shows and edits the reminder announcement settings and stores each choice in AppPref, with
 * headphone keys kept apart from the message screen's. onCreateView binds the views and calls
 * initialize, which restores the two switches and the headphone tiles before it attaches
 * listeners; each listener writes the new state back at once. onViewClicked handles the tiles, the
 * repeat dialog and closing the activity, and it swaps in the reminder list screen through
 * replaceFragment. onResume re-reads the repeat setting to refresh its label.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.module.storage.AppPref;
import com.sm.announcer.R;

import app.ads.DialogUtils;

public class ReminderFragment extends Fragment {

    private AppPref prefs;
    private Context context;

    @BindView(R.id.swReminderAnnouncer)
    SwitchCompat swReminderAnnouncer;
    @BindView(R.id.tvReminderAnnouncer)
    AppCompatTextView tvReminderAnnouncer;
    @BindView(R.id.swSendAnnouncementNoti)
    SwitchCompat swSendAnnouncementNoti;
    @BindView(R.id.rlHeadphoneOn)
    RelativeLayout rlHeadphoneOn;
    @BindView(R.id.rlHeadphoneOff)
    RelativeLayout rlHeadphoneOff;
    @BindView(R.id.rlReminderList)
    RelativeLayout rlReminderList;
    @BindView(R.id.tvRepeat)
    AppCompatTextView tvRepeat;
    @BindView(R.id.rlRepeatAnnouncement)
    RelativeLayout rlRepeatAnnouncement;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;

    public ReminderFragment() {
        // Required empty public constructor
    }

    /**
     * The enable flag defaults to false and the notification flag to true, so on a first run the
     * announcer switch is off while the notification switch is on. Listeners are attached after
     * setChecked, so restoring the state does not write back to the store.
     */
    private void initSwitches() {
        boolean isReminderEnabled = prefs.getValue(
                context.getString(R.string.key_reminder_shout_enable), false);
        boolean isNotifEnabled = prefs.getValue(
                context.getString(R.string.key_send_notification), true);
        swReminderAnnouncer.setChecked(isReminderEnabled);
        swSendAnnouncementNoti.setChecked(isNotifEnabled);

        if (isReminderEnabled) {
            tvReminderAnnouncer.setText(context.getString(R.string.enable));
        } else {
            tvReminderAnnouncer.setText(context.getString(R.string.disabled));
        }

        swReminderAnnouncer.setOnCheckedChangeListener((btn, isChecked) -> onReminderEnabledChanged(btn, isChecked));
        swSendAnnouncementNoti.setOnCheckedChangeListener((btn, isChecked) -> onSendNotificationChanged(btn, isChecked));

    }

    /**
     * Uses keys without the msg prefix that the message screen uses, so the headphone choices for
     * reminders and for messages are stored separately; both default to true, which shows neon
     * blue.
     */
    private void updateHeadphoneBackgrounds() {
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

    /**
     * Called from onCreateView after ButterKnife.bind, since the helpers write to bound views and
     * need prefs and context set first.
     */
    private void initialize() {
        prefs = AppPref.getInstance(getActivity());
        context = getContext();

        initSwitches();

        updateHeadphoneBackgrounds();
    }

    /**
     * Keeps the stored flag and the label in step with the switch; initSwitches uses the same key
     * and texts when the screen opens.
     */
    private void onReminderEnabledChanged(CompoundButton btn, boolean isChecked) {
        if (isChecked) {
            prefs.setValue(context.getString(R.string.key_reminder_shout_enable), true);
            tvReminderAnnouncer.setText(context.getString(R.string.enable));
        } else {
            prefs.setValue(context.getString(R.string.key_reminder_shout_enable), false);
            tvReminderAnnouncer.setText(context.getString(R.string.disabled));
        }
    }

    private void onSendNotificationChanged(CompoundButton btn, boolean isChecked) {
        prefs.setValue(context.getString(R.string.key_send_notification), isChecked);
    }

    /**
     * Callback for the repeat dialog: "1" maps to do_not_repeat, "2" to repeat_once and "3" to
     * repeat_twice. A missing value counts as "1", and any other value leaves the label unchanged.
     */
    private void updateRepeatText(View v) {
        String repeatValue = prefs.getValue(
                context.getString(R.string.key_reminder_shout_repetetion), "1");
        switch (repeatValue) {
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
     * Clears the whole back stack, since a null name with POP_BACK_STACK_INCLUSIVE pops every
     * entry. It then replaces the container's content with the given fragment, tagged by its
     * simple class name and not added to the back stack. commitAllowingStateLoss lets the replace
     * go through even after the activity has saved its state. The caller must check getActivity()
     * first, because this method dereferences it.
     */
    private void replaceFragment(Fragment fragment, int layout) {
        String backStateName = fragment.getClass().getSimpleName();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentTransaction.replace(layout, fragment, backStateName).commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reminder, container, false);
        ButterKnife.bind(this, view);

        initialize();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the repetition value on every resume, with the same mapping as
        // updateRepeatText.
        String repeatValue = prefs.getValue(
                context.getString(R.string.key_reminder_shout_repetetion), "1");
        switch (repeatValue) {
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
        prefs.getValue(context.getString(R.string.key_reminder_shout_stream), "4");
    }

    @OnClick({R.id.rlReminderList, R.id.rlHeadphoneOn, R.id.rlHeadphoneOff,
              R.id.rlRepeatAnnouncement, R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the reminder list screen in R.id.frag_container only while the fragment is
            // attached, since replaceFragment needs the activity's fragment manager.
            case R.id.rlReminderList:
                if (getActivity() != null) {
                    replaceFragment(new CreateReminderFragmentScreen(), R.id.frag_container);
                }
                break;

            case R.id.rlHeadphoneOn:
                // With the default true, the first tap stores false and paints the tile light
                // violet; a second tap restores true and neon blue.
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
                DialogUtils.showReminderRepeatDialog(getActivity(),
                        v -> updateRepeatText(v));
                break;

            case R.id.ivBack:
                // Skipped when the fragment is detached, because getActivity() then returns null.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
        }
    }

}
