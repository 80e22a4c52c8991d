/*
 * Shows and edits call-announcement settings stored in AppPref. These are four switches, a
 * selected-contacts count, two headphone-state toggles and a repeat label. onCreateView inflates
 * the layout and binds views through ButterKnife, then initState loads the preference store and
 * context before the headphone backgrounds and switches are filled from stored values. onResume
 * refreshes the count and repeat label every time the screen becomes visible again. Switch changes
 * go through one shared listener to onSwitchChanged, and clicks on bound rows reach onViewClicked,
 * which writes state back to AppPref.
 */
package com.sm.announcer.fragments;

import android.content.Context;
import android.content.Intent;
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
import com.sm.announcer.activities.ContactsSelectionActivity;

import app.ads.DialogUtils;

public class CallFragment extends Fragment {

    /**
     * Preference store used by every read and write here; it is null until initState runs, so
     * nothing that touches it may run before onCreateView.
     */
    private AppPref appPref;
    /**
     * Cached in initState and used to resolve preference key strings from resources.
     */
    Context context;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.swCallAnnouncer)
    SwitchCompat swCallAnnouncer;
    @BindView(R.id.tvCallAnnouncer)
    AppCompatTextView tvCallAnnouncer;
    @BindView(R.id.rlCustomCallMsg)
    RelativeLayout rlCustomCallMsg;
    @BindView(R.id.swSelectedContacts)
    SwitchCompat swSelectedContacts;
    @BindView(R.id.tvSelectedContacts)
    AppCompatTextView tvSelectedContacts;
    @BindView(R.id.rlSelectContacts)
    RelativeLayout rlSelectContacts;
    @BindView(R.id.swSavedContacts)
    SwitchCompat swSavedContacts;
    @BindView(R.id.swReadNumber)
    SwitchCompat swReadNumber;
    @BindView(R.id.rlHeadphoneOn)
    RelativeLayout rlHeadphoneOn;
    @BindView(R.id.rlHeadphoneOff)
    RelativeLayout rlHeadphoneOff;
    @BindView(R.id.tvRepeat)
    AppCompatTextView tvRepeat;
    @BindView(R.id.rlRepeatAnnouncement)
    RelativeLayout rlRepeatAnnouncement;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_call, container, false);
        // Binding must come before initState, because setupSwitches and
        // setHeadphoneStateBackground write to the bound view fields, which are null until then.
        ButterKnife.bind(this, mainView);
        initState();
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so a count that changed while another screen was on top is shown
        // on return.
        int selectedCount = appPref.getValue("selected_contacts_size", 0);
        //set number of contacts selected
        if (selectedCount == 0) {
            tvSelectedContacts.setText(getString(R.string.no_contacts_selected_display));
        } else {
            tvSelectedContacts.setText("" + selectedCount + " " + getString(R.string.contacts_selected_display));
        }
        //set the repeat text
        String repeat = appPref.getValue(context.getString(R.string.key_call_shout_repetetion), "1");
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
        //get the default stream
        appPref.getValue(context.getString(R.string.key_call_shout_stream), "2");
    }

    /**
     * Gets AppPref from the hosting activity and caches the context; both helpers called after it
     * depend on these two fields being set.
     */
    private void initState() {
        appPref = AppPref.getInstance(getActivity());
        context = getContext();
        setHeadphoneStateBackground();
        setupSwitches();
    }

    /**
     * Tells the switches apart by view id. Only the main announcer switch also updates its label;
     * the other three just persist their state. Two keys are literal strings, and setupSwitches
     * reads the same literals, so both places must change together.
     */
    private void onSwitchChanged(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.swCallAnnouncer:
                if (isChecked) {
                    appPref.setValue(context.getString(R.string.key_call_shout_enable), true);
                    tvCallAnnouncer.setText(getString(R.string.enable));
                } else {
                    appPref.setValue(context.getString(R.string.key_call_shout_enable), false);
                    tvCallAnnouncer.setText(getString(R.string.disabled));
                }
                break;
            case R.id.swReadNumber:
                appPref.setValue(context.getString(R.string.key_call_shout_read_number), isChecked);
                break;
            case R.id.swSavedContacts:
                appPref.setValue("key_call_shout_saved_contact", isChecked);
                break;
            case R.id.swSelectedContacts:
                appPref.setValue("key_call_shout_selected_contact", isChecked);
                break;
        }
    }

    private void setupSwitches() {
        // Every switch gets its stored state before any listener is attached, so these setChecked
        // calls do not reach onSwitchChanged and rewrite the values just read.
        boolean isEnable = appPref.getValue(context.getString(R.string.key_call_shout_enable), false);
        swCallAnnouncer.setChecked(isEnable);
        if (isEnable)
            tvCallAnnouncer.setText(getString(R.string.enable));
        else
            tvCallAnnouncer.setText(getString(R.string.disabled));
        boolean selectedContacts = appPref.getValue("key_call_shout_selected_contact", false);
        boolean savedContacts = appPref.getValue("key_call_shout_saved_contact", false);
        boolean readNumber = appPref.getValue(context.getString(R.string.key_call_shout_read_number), false);
        swSelectedContacts.setChecked(selectedContacts);
        swSavedContacts.setChecked(savedContacts);
        swReadNumber.setChecked(readNumber);
        // One listener serves all four switches; onSwitchChanged picks the preference by the
        // button's id.
        CompoundButton.OnCheckedChangeListener listener = (buttonView, isChecked) -> {
            onSwitchChanged(buttonView, isChecked);
        };
        swCallAnnouncer.setOnCheckedChangeListener(listener);
        swSelectedContacts.setOnCheckedChangeListener(listener);
        swSavedContacts.setOnCheckedChangeListener(listener);
        swReadNumber.setOnCheckedChangeListener(listener);
    }

    /**
     * Neon blue marks a headphone state as on and light violet as off. Both flags default to true,
     * so when nothing has been stored yet both rows appear highlighted.
     */
    private void setHeadphoneStateBackground() {
        boolean isHeadphoneOn = appPref.getValue("_device_state_headphone_on", true);
        if (isHeadphoneOn)
            rlHeadphoneOn.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_neon_blue));
        else
            rlHeadphoneOn.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_light_violet));
        boolean isHeadphoneOff = appPref.getValue("_device_state_headphone_off", true);
        if (isHeadphoneOff)
            rlHeadphoneOff.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_neon_blue));
        else
            rlHeadphoneOff.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_light_violet));
    }

    /**
     * Opens the contact selection screen; when this fragment resumes, onResume reloads the
     * selected count.
     */
    private void openContactsSelection() {
        Intent intent = new Intent(getActivity(), ContactsSelectionActivity.class);
        startActivity(intent);
    }

    /**
     * Uses the same string-to-label mapping as onResume, rerun after the repeat dialog reports
     * back.
     */
    private void updateRepeatText(View view) {
        String repeat = appPref.getValue(context.getString(R.string.key_call_shout_repetetion), "1");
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
    }

    /**
     * One handler for all six clickable views bound in the layout, dispatched by id.
     */
    @OnClick({R.id.ivBack, R.id.rlCustomCallMsg, R.id.rlSelectContacts, R.id.rlHeadphoneOn, R.id.rlHeadphoneOff, R.id.rlRepeatAnnouncement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // getActivity returns null while the fragment is detached; in that case the back
                // click does nothing.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.rlCustomCallMsg:
                DialogUtils.showCallMessageDialog(getActivity());
                break;
            case R.id.rlSelectContacts:
                openContactsSelection();
                break;
            case R.id.rlHeadphoneOn:
                // Each headphone row flips its own stored flag (default true) and switches its
                // background to match, using the same colour rule as setHeadphoneStateBackground.
                // For example, a stored true turns the row violet and saves false.
                boolean isHeadphoneOn = appPref.getValue("_device_state_headphone_on", true);
                if (isHeadphoneOn) {
                    rlHeadphoneOn.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_light_violet));
                    appPref.setValue("_device_state_headphone_on", false);
                } else {
                    rlHeadphoneOn.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_neon_blue));
                    appPref.setValue("_device_state_headphone_on", true);
                }
                break;
            case R.id.rlHeadphoneOff:
                boolean isHeadphoneOff = appPref.getValue("_device_state_headphone_off", true);
                if (isHeadphoneOff) {
                    rlHeadphoneOff.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_light_violet));
                    appPref.setValue("_device_state_headphone_off", false);
                } else {
                    rlHeadphoneOff.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_neon_blue));
                    appPref.setValue("_device_state_headphone_off", true);
                }
                break;
            case R.id.rlRepeatAnnouncement:
                // Gives DialogUtils a callback that re-reads the stored repetition into tvRepeat
                // when the dialog invokes it.
                DialogUtils.showCallRepeatDialog(getActivity(), v -> updateRepeatText(v));
                break;
        }
    }
}
