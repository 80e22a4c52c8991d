/*
 * Shows the saved reminders in a list and lets the user create, edit and delete them through a
 * shared custom dialog layout. onViewCreated builds the adapter and then loads rows from
 * TblReminder, and each create, edit or delete writes to the table first and then to the adapter.
 * The fields reminderTimeMillis, reminderTimeOfDay, selectedDate and editingDate carry picker
 * results from the time and date callbacks to the save handlers of whichever dialog is open. The
 * fragment list `reminders` is re-synced from the adapter after changes, so positions passed back
 * by the adapter index the same list.
 */
package com.sm.announcer.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.module.view.CustomRecyclerView;
import com.sm.announcer.R;
import com.sm.announcer.activities.MainFragmentsControlActivity;
import com.sm.announcer.adapters.ReminderListAdapter;
import com.sm.announcer.datalayers.storage.tables.TblReminder;

import models.Reminder;
import app.ads.AppUtils;
import util.DateUtils;
import app.ads.DialogUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Receives update and delete callbacks from ReminderListAdapter by list position; both resolve the
 * reminder through `reminders`, which must match the adapter's order.
 */
public class CreateReminderFragmentScreen extends Fragment implements ReminderListAdapter.OnReminderActionListener
{

    @BindView(R.id.cvCreateReminder)
    CardView cvCreateReminder;
    @BindView(R.id.rvReminders)
    CustomRecyclerView rvReminders;
    @BindView(R.id.ivEmptyImage)
    AppCompatImageView ivEmptyImage;
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    @BindView(R.id.tvEmptyTitle)
    AppCompatTextView tvEmptyTitle;
    @BindView(R.id.tvEmptyDescription)
    AppCompatTextView tvEmptyDescription;
    @BindView(R.id.btnEmpty)
    AppCompatButton btnEmpty;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    /**
     * Captured in onViewCreated; the dialog builder and date pickers use it, so they only work
     * after the view exists.
     */
    private Context context;
    private TblReminder reminderTable;
    private List<Reminder> reminders = new ArrayList<>();
    private ReminderListAdapter adapter;
    /**
     * Written by the create flow. showCreateDialog sets it from the clock plus ten minutes, and
     * after a time is picked onNewTimeSet replaces it with milliseconds since midnight.
     * saveNewReminder compares it with the current time of day.
     */
    long reminderTimeMillis;
    /**
     * Milliseconds since midnight for the reminder being edited; set when the edit dialog opens
     * and again whenever a new edit time is picked.
     */
    long reminderTimeOfDay;
    /**
     * Set to today's formatted date as each create dialog starts, so a create dialog whose date was
     * never picked counts as today in the save check.
     */
    String selectedDate = DateUtils.formatDate(System.currentTimeMillis());
    /**
     * Date string of the reminder whose edit dialog was opened last.
     */
    String editingDate;
    /**
     * The hosting activity, which is told which fragment is current; the cast in onCreateView
     * assumes this fragment is always hosted by MainFragmentsControlActivity.
     */
    MainFragmentsControlActivity activity;

    public CreateReminderFragmentScreen()
    {
        // Required empty public constructor
    }

    /**
     * Edit-dialog time callback. It stores the picked 24-hour time as milliseconds since midnight
     * before converting the hour to 12-hour form for display. The marker is "P.M" for hours 12 to
     * 23.
     */
    private void onEditTimeSet(@NonNull AppCompatTextView tvSelectedTime, TimePicker timePicker, int selectedHour, int selectedMinute)
    {
        // "00" pads single digits, so minute 7 shows as "07".
        DecimalFormat decimalFormat = new DecimalFormat("00");
        String editAmPm = selectedHour > 11 ? "P.M" : "A.M";
        reminderTimeOfDay = hoursMinutesToMillis(selectedHour, selectedMinute);
        selectedHour = AppUtils.to12Hour(selectedHour);
        tvSelectedTime.setText(String.format("%s %s:%s %s", getString(R.string.at), decimalFormat.format(selectedHour),
                                             decimalFormat.format(selectedMinute), editAmPm));
    }

    private void showEditTimePicker(@NonNull Reminder reminder, @NonNull AppCompatTextView tvSelectedTime, View view)
    {
        // Reads the stored "hh:mm" text: the first two characters are the hour, converted back to
        // 24-hour form with the stored AM/PM marker, and the part after the colon is the minute.
        int hour = AppUtils.to24Hour(Integer.parseInt(reminder.getTime().substring(0, 2)), reminder.getAmPm());
        int minute = Integer.parseInt(reminder.getTime().substring(3));
        // The picker opens on the reminder's current time in 24-hour mode; the lambda passes the
        // label on to onEditTimeSet.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), (timePicker, selectedHour, selectedMinute) -> onEditTimeSet(tvSelectedTime, timePicker, selectedHour, selectedMinute), hour, minute, true);
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();

    }

    /**
     * Edit-dialog date callback; only the label changes, and saveEditedReminder later reads the
     * date back from that label.
     */
    private void onEditDateSet(@NonNull AppCompatTextView tvSelectedDate, DatePicker datePicker, int year, int monthOfYear, int dayOfMonth)
    {
        SimpleDateFormat sourceFormat = new SimpleDateFormat("dd/MM/yyyy");
        String dateString;
        try
        {
            // The picker month is zero-based, hence +1. Day 5 with month index 2 becomes
            // "5/3/<year>", which is parsed and reformatted with padding as "05/03/<year>".
            Date date = sourceFormat.parse(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
            dateString = (String) DateFormat.format("dd/MM/yyyy", date);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            // On a parse failure the label is left with the prefix and an empty date.
            dateString = "";
        }
        tvSelectedDate.setText(String.format("%s %s", getString(R.string.on), dateString));
    }

    /**
     * Builds, but does not show, a dialog on the fragment's context; both the create and edit
     * flows call this and then look up the same view ids inside it.
     */
    private Dialog createReminderDialog()
    {
        final Dialog dialog = new Dialog(context);
        //setting custom layout to dialog
        dialog.setContentView(R.layout.layout_create_reminder_dialog);
        //adjusting border of dialog
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setTitle(getString(R.string.create_reminder));

        return dialog;
    }

    /**
     * Must run before any call to adapter, because this is where adapter is created around the
     * current `reminders` list.
     */
    private void setupRecyclerView()
    {
        rvReminders.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ReminderListAdapter(reminders, getActivity(), this);
        // The recycler view switches to llEmptyViewMain when the adapter has no items, and
        // setEmptyData fills that view's title, description and image.
        rvReminders.setEmptyView(llEmptyViewMain);
        rvReminders.setAdapter(adapter);
        rvReminders.setEmptyData(
                getString(R.string.no_data_title_text), getString(R.string.no_reminder_description), R.drawable.ic_cloud_sad, false);
    }

    /**
     * Opens the dialog for a new reminder. It resets the shared create-flow state (selectedDate to
     * today, reminderTimeMillis to ten minutes ahead), appends the default time to the label's
     * existing text and wires the pickers, cancel and save. Each call builds a new dialog.
     */
    private void showCreateDialog()
    {
        Dialog dialog = createReminderDialog();
        //finding dialog views
        AppCompatEditText edtReminderMsg = dialog.findViewById(R.id.edtReminderMsg);
        AppCompatTextView tvSelectedTime = dialog.findViewById(R.id.tvSelectedTime);
        AppCompatImageView ivEditTime = dialog.findViewById(R.id.ivEditTime);
        AppCompatTextView tvSelectedDate = dialog.findViewById(R.id.tvSelectedDate);
        AppCompatImageView ivEditDate = dialog.findViewById(R.id.ivEditDate);
        RelativeLayout rlCancel = dialog.findViewById(R.id.rlCancel);
        CardView cvSave = dialog.findViewById(R.id.cvSave);
        selectedDate = DateUtils.formatDate(System.currentTimeMillis());
        // default reminder time is ten minutes from now
        reminderTimeMillis = Calendar.getInstance().getTimeInMillis() + (10 * 60 * 1000);
        // The label gets the layout's existing text, a space, and the time ten minutes from now in
        // "hh:mm a" form. saveNewReminder later cuts fixed character ranges out of this label.
        tvSelectedTime.setText(String.format("%s %s", tvSelectedTime.getText(), new SimpleDateFormat("hh:mm a").format(new Date(
                Calendar.getInstance().getTimeInMillis() + (10 * 60 * 1000)))));
        ivEditTime.setOnClickListener(v -> showNewTimePicker(tvSelectedTime, v));
        ivEditDate.setOnClickListener(v -> showNewDatePicker(tvSelectedDate, v));
        rlCancel.setOnClickListener(view -> dismissCreateDialog(dialog, view));
        cvSave.setOnClickListener(view -> saveNewReminder(edtReminderMsg, tvSelectedTime, tvSelectedDate, dialog, view));
        dialog.show();
    }

    /**
     * Opens the same dialog layout filled with an existing reminder. It seeds editingDate and
     * reminderTimeOfDay from the reminder and writes the labels as "<at> hh:mm AM/PM" and "<on>
     * date" so that saveEditedReminder can cut the values back out. The save handler keeps both
     * the reminder object and its list position.
     */
    private void showEditDialog(@NonNull Reminder reminder, int position)
    {

        Dialog dialog = createReminderDialog();
        //finding dialog views
        AppCompatEditText edtReminderMsg = dialog.findViewById(R.id.edtReminderMsg);
        AppCompatTextView tvSelectedTime = dialog.findViewById(R.id.tvSelectedTime);
        AppCompatImageView ivEditTime = dialog.findViewById(R.id.ivEditTime);
        AppCompatTextView tvSelectedDate = dialog.findViewById(R.id.tvSelectedDate);
        AppCompatImageView ivEditDate = dialog.findViewById(R.id.ivEditDate);
        RelativeLayout rlCancel = dialog.findViewById(R.id.rlCancel);
        CardView cvSave = dialog.findViewById(R.id.cvSave);
        editingDate = reminder.getDate();
        edtReminderMsg.setText(reminder.getMessage());
        reminderTimeOfDay = parseTimeToMillis(reminder.getTime());
        tvSelectedTime.setText(String.format("%s %s %s", getString(R.string.at), reminder.getTime(), reminder.getAmPm()));
        tvSelectedDate.setText(String.format("%s %s", getString(R.string.on), reminder.getDate()));
        ivEditTime.setOnClickListener(view -> showEditTimePicker(reminder, tvSelectedTime, view));
        ivEditDate.setOnClickListener(view -> showEditDatePicker(tvSelectedDate, view));
        rlCancel.setOnClickListener(view -> dismissEditDialog(dialog, view));
        cvSave.setOnClickListener(view -> saveEditedReminder(edtReminderMsg, tvSelectedTime, tvSelectedDate, reminder, position, dialog,
                                                             view));
        // Re-syncs the fragment list with the adapter's list so later positions index the same
        // items.
        reminders = adapter.getReminders();
        dialog.show();
    }

    /**
     * Converts a 24-hour clock time to milliseconds since midnight, e.g. 14:30 gives 50,400,000 +
     * 1,800,000 = 52,200,000.
     */
    private long hoursMinutesToMillis(int hours, int minutes)
    {
        return TimeUnit.HOURS.toMillis(hours) + TimeUnit.MINUTES.toMillis(minutes);
    }

    /**
     * Parses "hh:mm" into milliseconds since midnight, e.g. "02:30" gives 7,200,000 + 1,800,000 =
     * 9,000,000. Empty or null text gives 0, and text without a colon throws on split[1].
     */
    private long parseTimeToMillis(String time)
    {
        long millis = 0;
        if (!TextUtils.isEmpty(time))
        {
            String[] split = time.split(":");
            millis += TimeUnit.HOURS.toMillis(Long.parseLong(split[0]));
            millis += TimeUnit.MINUTES.toMillis(Long.parseLong(split[1]));
        }
        return millis;
    }

    /**
     * The current wall-clock time as milliseconds since midnight, on the same scale as
     * hoursMinutesToMillis.
     */
    private long currentTimeOfDayMillis()
    {
        return TimeUnit.HOURS.toMillis(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) + TimeUnit.MINUTES.toMillis(
                Calendar.getInstance().get(Calendar.MINUTE));
    }

    /**
     * The reminder is read from the list before anything is removed, so its id is taken from the
     * right row. The row is deleted from the table, then from the adapter, and the fragment list
     * is re-synced so later positions match.
     */
    private void deleteReminder(int position, View view)
    {
        Reminder reminder = reminders.get(position);
        reminderTable.removeDataFromTable(reminder.getId());
        adapter.removeReminder(position);
        reminders = adapter.getReminders();
    }

    /**
     * Create-dialog time callback. It puts the picked time of day in reminderTimeMillis, replacing
     * the epoch-based default from showCreateDialog, then writes the label as "<at> hh:mm
     * A.M/P.M".
     */
    private void onNewTimeSet(@NonNull AppCompatTextView tvSelectedTime, TimePicker timePicker, int hour, int minute)
    {
        DecimalFormat decimalFormat = new DecimalFormat("00");
        String amPm = hour > 11 ? "P.M" : "A.M";

        reminderTimeMillis = hoursMinutesToMillis(hour, minute);
        hour = AppUtils.to12Hour(hour);
        tvSelectedTime.setText(String.format("%s %s:%s %s", getString(R.string.at), decimalFormat.format(hour),
                                             decimalFormat.format(minute), amPm));
    }

    private void showNewTimePicker(@NonNull AppCompatTextView tvSelectedTime, View view)
    {

        // Opens the picker ten minutes ahead of now, matching the default time shown in the create
        // dialog.
        final Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, 10);
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), (timePicker, selectedHour, selectedMinute) -> onNewTimeSet(tvSelectedTime, timePicker, selectedHour, selectedMinute), mHour, mMinute, true);
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();

    }

    /**
     * Create-dialog date callback. selectedDate is updated only when formatting succeeds, so after
     * a parse failure the label is blank but selectedDate keeps its last value.
     */
    private void onNewDateSet(@NonNull AppCompatTextView tvSelectedDate, DatePicker datePicker, int year, int monthOfYear, int dayOfMonth)
    {
        SimpleDateFormat sourceFormat = new SimpleDateFormat("dd/MM/yyyy");
        String dateString = "";
        try
        {
            Date date = sourceFormat.parse(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
            dateString = (String) DateFormat.format("dd/MM/yyyy", date);
            selectedDate = dateString;
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        tvSelectedDate.setText(String.format("%s %s", getString(R.string.on), dateString));
    }

    /**
     * Opens on today's date. The minimum date is set to the current moment, so days before today
     * cannot be picked.
     */
    private void showNewDatePicker(AppCompatTextView textView, View view)
    {
        final Calendar c = Calendar.getInstance();
        int mDay = c.get(Calendar.DATE);
        int mMonth = c.get(Calendar.MONTH);
        int mYear = c.get(Calendar.YEAR);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, (datePicker, year, month, day) -> onNewDateSet(textView,
                                                                                                                        datePicker, year,
                                                                                                                        month, day),
                                                                 mYear, mMonth, mDay);
        datePickerDialog.setTitle("Select Date");
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        datePickerDialog.show();

    }

    private static void dismissCreateDialog(@NonNull Dialog dialog, View view)
    {
        dialog.dismiss();
    }

    /**
     * Validates and stores a new reminder. An empty message sets an error on the field and keeps
     * the dialog open. Otherwise time and AM/PM are cut from fixed positions of the time label.
     * The reminder is saved only when the picked date is not today or reminderTimeMillis is later
     * than the current time of day; failing that, a toast is shown and the dialog stays open.
     */
    private void saveNewReminder(@NonNull AppCompatEditText edtReminderMsg, AppCompatTextView tvSelectedTime, AppCompatTextView tvSelectedDate, Dialog dialog, View view)
    {
        String reminderMessage = edtReminderMsg.getText().toString();
        // Assumes a three-character prefix, then five characters of "hh:mm", a space, and the
        // marker. For the label "XX 02:30 P.M" this gives time "02:30" and ampm "P.M".
        String time = tvSelectedTime.getText().toString().substring(3, 8);
        String ampm = tvSelectedTime.getText().toString().substring(9);
        String date = tvSelectedDate.getText().toString();
        if (!TextUtils.isEmpty(reminderMessage))
        {
            if (TextUtils.isEmpty(reminderMessage))
            {
                reminderMessage = "";
            }
            // Uses the current time when the cut-out time text is empty, and writes it back to the
            // label.
            if (TextUtils.isEmpty(time))
            {
                String currentTime = new SimpleDateFormat("hh:mm a").format(new Date());
                Log.e("time", currentTime);
                tvSelectedTime.setText(String.format("%s %s", getString(R.string.at), currentTime));
                time = currentTime.substring(0, 5);
                ampm = currentTime.substring(6);
            }
            if (!selectedDate.equals(DateUtils.formatDate(System.currentTimeMillis())) || reminderTimeMillis > currentTimeOfDayMillis())
            {
                // An empty label, or one reading "today" in any case, stores today's date as
                // dd/MM/yyyy. Any other text has its three-character prefix stripped.
                if (TextUtils.isEmpty(date) || date.equalsIgnoreCase("today"))
                {
                    date = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
                    tvSelectedDate.setText(String.format("%s %s", getString(R.string.on), date));
                }
                else
                {
                    date = date.substring(3);
                }
                Reminder reminder = new Reminder();
                reminder.setMessage(reminderMessage);
                reminder.setDate(date);
                reminder.setTime(time);
                reminder.setAmPm(ampm);

                // The row goes to the table first. The adapter then gets the new item, and the
                // list is reloaded from the table and pushed to the adapter when it is not empty,
                // so the adapter ends up holding table rows.
                reminderTable.insertData(reminder);
                adapter.addReminder(reminder);
                reminders = reminderTable.getAllReminders();
                if (reminders.size() > 0)
                {
                    adapter.setReminders(reminders);
                }
                // Keeps the fragment list the same as the adapter's so update and delete positions
                // line up.
                reminders = adapter.getReminders();

                dialog.dismiss();
            }
            else
            {
                Toast.makeText(getContext(), "Please Select Valid Date And Time", Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            edtReminderMsg.setError("Please Enter Value");
        }
    }

    /**
     * Opens on today's date; no minimum date is set here.
     */
    private void showEditDatePicker(AppCompatTextView textView, View view)
    {
        final Calendar c = Calendar.getInstance();
        int mDay = c.get(Calendar.DATE);
        int mMonth = c.get(Calendar.MONTH);
        int mYear = c.get(Calendar.YEAR);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, (datePicker, year, month, day) -> onEditDateSet(textView,
                                                                                                                          datePicker, year,
                                                                                                                          month, day),
                                                                 mYear, mMonth, mDay);
        datePickerDialog.setTitle("Select Date");
        datePickerDialog.show();
    }

    private static void dismissEditDialog(@NonNull Dialog dialog, View view)
    {
        dialog.dismiss();
    }

    /**
     * Writes the dialog's values into the existing reminder object and persists it. Time, AM/PM
     * and date are cut from the labels at the same fixed offsets used by saveNewReminder. An empty
     * message sets a field error and keeps the dialog open. No date or time check is made here.
     */
    private void saveEditedReminder(@NonNull AppCompatEditText edtReminderMsg, AppCompatTextView tvSelectedTime, AppCompatTextView tvSelectedDate, Reminder reminder, int position, Dialog dialog, View view)
    {
        String reminderMessage = edtReminderMsg.getText().toString();

        String time = tvSelectedTime.getText().toString().substring(3, 8);
        String ampm = tvSelectedTime.getText().toString().substring(9);
        String date = tvSelectedDate.getText().toString();

        if (!TextUtils.isEmpty(reminderMessage))
        {
            String dateVal = date.substring(3);
            reminder.setMessage(TextUtils.isEmpty(reminderMessage) ? "" : reminderMessage);
            reminder.setTime(time);
            reminder.setAmPm(ampm);
            reminder.setDate(dateVal);


            // The table is updated by the reminder's existing id, and then the adapter row at the
            // same position.
            reminderTable.updateData(reminder);
            adapter.updateReminder(position, reminder);

            dialog.dismiss();
        }
        else
        {
            edtReminderMsg.setError("Please Enter Value");
        }
    }

    @Override
    public void onReminderUpdate(int position)
    {
        // Looks up the reminder by position in the fragment list, which must match the adapter's
        // order at the time of the tap.
        showEditDialog(reminders.get(position), position);
    }

    @Override
    public void onReminderDelete(int position)
    {
        // The actual delete runs only from the confirmation dialog's callback.
        DialogUtils.showDeleteConfirmationDialog(getContext(), getString(R.string.are_you_sure_you_want_to_delete_reminder),
                                                 view -> deleteReminder(position, view));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Binding here fills every @BindView field and the click handler before onViewCreated uses
        // them.
        View view = inflater.inflate(R.layout.fragment_screen_create_reminder, container, false);
        ButterKnife.bind(this, view);
        activity = (MainFragmentsControlActivity) getActivity();
        // Registers this fragment with the hosting activity; onDestroy clears the registration.
        activity.setCurrentFragment(this);
        return view;
    }

    @Override
    public void onDestroy()
    {
        // Clears the activity's reference before the fragment is torn down.
        activity.setCurrentFragment(null);
        super.onDestroy();
    }

    /**
     * Both bound views route here, and the view id picks the action.
     */
    @OnClick({R.id.cvCreateReminder, R.id.ivBack})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.cvCreateReminder:
                showCreateDialog();
                break;
            case R.id.ivBack:
                // Going back replaces this fragment in frag_container with a new ReminderFragment,
                // without adding to the back stack.
                getActivity().getSupportFragmentManager().beginTransaction()
                             .replace(R.id.frag_container, new ReminderFragment())
                             .commit();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The context is taken first because the dialogs and pickers use it.
        context = getContext();
        rvReminders.setHasFixedSize(false);
        // The adapter must exist before the loaded rows are handed to it below.
        setupRecyclerView();
        reminderTable = new TblReminder(getContext());
        reminders = reminderTable.getAllReminders();
        // With no rows the adapter keeps the empty initial list and the empty view shows.
        if (reminders.size() > 0)
        {
            adapter.setReminders(reminders);
        }
    }
}
