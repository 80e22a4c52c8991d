/*
 * Shows and edits the settings for spoken announcements of incoming messages, keeping each
 * on-screen control in step with a value in the shared AppPref store. onCreateView binds the views
 * through ButterKnife and then runs initialize, which restores the switches and the two headphone
 * tiles from stored values before it attaches change listeners. Switch changes go to
 * onSwitchChanged and tile clicks go to onViewClicked, and both write the new value straight back
 * to AppPref. onResume re-reads the selected-contact count and the repeat setting, so values
 * changed while the fragment was hidden are shown again.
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
import com.sm.announcer.activities.MessageContactsSelectionActivity;

import app.ads.DialogUtils;

public class MessageFragment extends Fragment {

    /**
     * Set in initialize and used to resolve preference keys that are held as string resources;
     * onResume relies on onCreateView having run first, so that this field and prefs are not null.
     */
    private Context context;
    private AppPref prefs;
    /**
     * The views below are assigned by MessageFragment_ViewBinding when ButterKnife.bind runs and
     * are set back to null by its unbind, so they can only be used between those two calls.
     */
    @BindView(R.id.swMessageAnnouncer)
    SwitchCompat swMessageAnnouncer;
    @BindView(R.id.tvMessageAnnouncer)
    AppCompatTextView tvMessageAnnouncer;
    @BindView(R.id.swReadNumber)
    SwitchCompat swReadNumber;
    @BindView(R.id.swSelectedContacts)
    SwitchCompat swSelectedContacts;
    @BindView(R.id.tvSelectedContacts)
    AppCompatTextView tvSelectedContacts;
    @BindView(R.id.rlSelectContacts)
    RelativeLayout rlSelectContacts;
    @BindView(R.id.swSavedContacts)
    SwitchCompat swSavedContacts;
    @BindView(R.id.swReadMessage)
    SwitchCompat swReadMessage;
    @BindView(R.id.rlHeadphoneOn)
    RelativeLayout rlHeadphoneOn;
    @BindView(R.id.rlHeadphoneOff)
    RelativeLayout rlHeadphoneOff;
    @BindView(R.id.rlCustomMessageMsg)
    RelativeLayout rlCustomMessageMsg;
    @BindView(R.id.tvRepeat)
    AppCompatTextView tvRepeat;
    @BindView(R.id.rlRepeatAnnouncement)
    RelativeLayout rlRepeatAnnouncement;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;

    public MessageFragment() {
        // Required empty public constructor
    }

    /**
     * Restores every switch from its stored value (false when the key is absent) and only then
     * attaches the listeners; attaching them first would make each setChecked call fire
     * onSwitchChanged and write back the value just read.
     */
    private void initSwitches() {
        boolean isMessageEnabled = prefs.getValue("msg", false);
        swMessageAnnouncer.setChecked(isMessageEnabled);

        // The status label follows the master switch, so a stored true shows the enable text and a
        // missing key shows the disabled text.
        if (isMessageEnabled) {
            tvMessageAnnouncer.setText(getString(R.string.enable));
        } else {
            tvMessageAnnouncer.setText(getString(R.string.disabled));
        }

        // Some keys come from string resources and others are literals; onSwitchChanged must use
        // the same key for each switch, or the restored state and the saved state drift apart.
        boolean readNumber = prefs.getValue(context.getString(R.string.key_sms_shout_read_number), false);
        boolean selectedContacts = prefs.getValue("key_message_shout_selected_contact", false);
        boolean savedContacts = prefs.getValue("key_message_shout_saved_contact", false);
        boolean readContent = prefs.getValue(context.getString(R.string.key_read_content), false);

        swReadNumber.setChecked(readNumber);
        swSelectedContacts.setChecked(selectedContacts);
        swSavedContacts.setChecked(savedContacts);
        swReadMessage.setChecked(readContent);

        swMessageAnnouncer.setOnCheckedChangeListener((btn, isChecked) -> onSwitchChanged(btn, isChecked));
        swReadMessage.setOnCheckedChangeListener((btn, isChecked) -> onSwitchChanged(btn, isChecked));
        swReadNumber.setOnCheckedChangeListener((btn, isChecked) -> onSwitchChanged(btn, isChecked));
        swSelectedContacts.setOnCheckedChangeListener((btn, isChecked) -> onSwitchChanged(btn, isChecked));
        swSavedContacts.setOnCheckedChangeListener((btn, isChecked) -> onSwitchChanged(btn, isChecked));

    }

    /**
     * Paints each headphone tile from its own flag, which defaults to true, so on a first run both
     * tiles show the neon-blue look; onViewClicked flips the same keys and colours.
     */
    private void updateHeadphoneBackgrounds() {
        if (prefs.getValue("msg_state_device_state_headphone_on", true)) {
            rlHeadphoneOn.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_neon_blue));
        } else {
            rlHeadphoneOn.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_light_violet));
        }
        if (prefs.getValue("msg_state_device_state_headphone_off", true)) {
            rlHeadphoneOff.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_neon_blue));
        } else {
            rlHeadphoneOff.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_light_violet));
        }
    }

    /**
     * Must run after ButterKnife.bind because both helpers touch bound views, and prefs and
     * context are assigned before the helpers that read them.
     */
    private void initialize() {
        prefs = AppPref.getInstance(getActivity());
        context = getContext();

        initSwitches();

        updateHeadphoneBackgrounds();
    }

    /**
     * Routes a switch change by view id to the matching preference key and stores the switch's new
     * checked state there; ids that are not listed are ignored.
     */
    private void onSwitchChanged(CompoundButton btn, boolean isChecked) {
        switch (btn.getId()) {
            // Only the master switch also updates the visible label, matching what initSwitches
            // shows at start.
            case R.id.swMessageAnnouncer:
                if (isChecked) {
                    tvMessageAnnouncer.setText(getString(R.string.enable));
                } else {
                    tvMessageAnnouncer.setText(getString(R.string.disabled));
                }
                prefs.setValue("msg", isChecked);
                break;

            case R.id.swReadNumber:
                prefs.setValue(context.getString(R.string.key_sms_shout_read_number), isChecked);
                break;

            case R.id.swSelectedContacts:
                prefs.setValue("key_message_shout_selected_contact", isChecked);
                break;

            case R.id.swSavedContacts:
                prefs.setValue("key_message_shout_saved_contact", isChecked);
                break;

            case R.id.swReadMessage:
                prefs.setValue(context.getString(R.string.key_read_content), isChecked);
                break;
        }
    }

    /**
     * Maps the stored repetition value to a label: "1" shows do_not_repeat, "2" shows repeat_once
     * and "3" shows repeat_twice. With no stored value it falls back to "1", and any other string
     * leaves tvRepeat showing its previous text. It is passed as the callback to the SMS repeat
     * dialog, so the label follows the user's choice.
     */
    private void updateRepeatText(View v) {
        String repeatValue = prefs.getValue(
                context.getString(R.string.key_sms_shout_repetetion), "1");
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);

        initialize();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A count of 0, including when the key is absent, shows the no-contacts text; otherwise
        // the number is put in front, so a count of 3 gives "3 " followed by the
        // contacts_selected_display string.
        int selectedCount = prefs.getValue("selected_message_contacts_size", 0);
        if (selectedCount == 0) {
            tvSelectedContacts.setText(getString(R.string.no_contacts_selected_display));
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(selectedCount).append(" ").append(getString(R.string.contacts_selected_display));
            tvSelectedContacts.setText(sb.toString());
        }
        // Uses the same mapping as updateRepeatText and runs on every resume, so the label matches
        // the stored value.
        String repeatValue = prefs.getValue(
                context.getString(R.string.key_sms_shout_repetetion), "1");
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
        prefs.getValue(context.getString(R.string.key_sms_shout_stream), "5");
    }

    /**
     * ButterKnife routes clicks on all six listed views here through the generated binding; the
     * switch picks the action by view id.
     */
    @OnClick({R.id.rlSelectContacts, R.id.rlHeadphoneOn, R.id.rlHeadphoneOff, R.id.rlCustomMessageMsg, R.id.rlRepeatAnnouncement, R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlSelectContacts:
                // Opens the contact picker as a separate activity; when the user comes back the
                // fragment resumes, and onResume refreshes the selected-count label.
                startActivity(new Intent(getActivity(), MessageContactsSelectionActivity.class));
                break;

            case R.id.rlHeadphoneOn:
                // Each tap flips the stored flag and repaints the tile to match: with the default
                // true, the first tap stores false and turns the tile light violet, and the next
                // tap restores true and neon blue.
                if (prefs.getValue("msg_state_device_state_headphone_on", true)) {
                    rlHeadphoneOn.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_light_violet));
                    prefs.setValue("msg_state_device_state_headphone_on", false);
                } else {
                    rlHeadphoneOn.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_neon_blue));
                    prefs.setValue("msg_state_device_state_headphone_on", true);
                }
                break;

            case R.id.rlHeadphoneOff:
                if (prefs.getValue("msg_state_device_state_headphone_off", true)) {
                    rlHeadphoneOff.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_light_violet));
                    prefs.setValue("msg_state_device_state_headphone_off", false);
                } else {
                    rlHeadphoneOff.setBackground(getResources().getDrawable(R.drawable.drawable_rounded_neon_blue));
                    prefs.setValue("msg_state_device_state_headphone_off", true);
                }
                break;

            case R.id.rlCustomMessageMsg:
                DialogUtils.showContactMessageDialog(getActivity());
                break;

            case R.id.rlRepeatAnnouncement:
                DialogUtils.showSmsRepeatDialog(getActivity(),
                        v -> updateRepeatText(v));
                break;

            case R.id.ivBack:
                // getActivity() is null once the fragment is detached, so the check avoids a crash
                // on a late click.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
        }
    }
}
