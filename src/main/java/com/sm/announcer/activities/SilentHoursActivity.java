/*
 * Shows one row per hour from the time_array resource and lets the user mark silent hours per day
 * of the week. The "silentHours" preference holds a comma-separated list with one entry per row.
 * In each entry, the first two characters are kept as the row's prefix and the next seven
 * characters, at indexes 2 to 8, are '0' or '1' flags for Monday through Sunday. Every change
 * reads the whole list, rewrites one or more entries, and writes the joined list back; it also
 * updates the matching TimeSlot objects that the SilentHoursAdapter displays. Row positions must
 * therefore line up with list positions.
 */
package com.sm.announcer.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.storage.AppPref;
import com.common.module.view.CustomRecyclerView;
import com.sm.announcer.R;
import com.sm.announcer.adapters.SilentHoursAdapter;

import app.ads.AppUtils;

import interfaces.BasePresenter;

import models.TimeSlot;

import java.util.ArrayList;
import java.util.List;

public class SilentHoursActivity extends BaseActivity implements SilentHoursAdapter.SilentHoursListener,
    BasePresenter {
    RecyclerView.LayoutManager layoutManager;
    String defaultHours[] = {"000000000", "010000000", "020000000", "030000000", "040000000", "050000000", "060000000",
            "070000000", "080000000", "090000000", "100000000", "110000000", "120000000", "130000000", "140000000",
            "150000000", "160000000", "170000000", "180000000", "190000000", "200000000", "210000000",
            "220000000", "230000000"};

    @BindView(R.id.crvTimeCheckboxes)
    CustomRecyclerView crvTimeCheckboxes;
    @BindView(R.id.ctvPreset)
    AppCompatTextView ctvPreset;
    @BindView(R.id.ctvReset)
    AppCompatTextView ctvReset;
    SilentHoursAdapter adapter;
    /**
     * Rows shown by the adapter; after each change it is reassigned from adapter.getItems(), so
     * later edits go through the adapter's current list.
     */
    List<TimeSlot> timeSlots = new ArrayList<>();
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.llDays)
    LinearLayout llDays;
    /**
     * Set in init(); every handler below reads and writes "silentHours" through it, so handlers
     * must not run before init().
     */
    private AppPref prefs;
    @BindView(R.id.rlToolbar)
    RelativeLayout rlToolbar;

    /**
     * Passes this activity twice, as the context and as the listener that receives onSelectAll and
     * onDayToggled.
     */
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        crvTimeCheckboxes.setLayoutManager(layoutManager);
        adapter = new SilentHoursAdapter(timeSlots, this, this);
        crvTimeCheckboxes.setAdapter(adapter);
    }

    /**
     * Builds the rows with every day flag cleared, whatever "silentHours" currently contains; the
     * stored string is not read here.
     */
    private void init() {
        prefs = AppPref.getInstance(this);

        crvTimeCheckboxes.setHasFixedSize(false);
        setupRecyclerView();
        ctvReset.setVisibility(View.VISIBLE);
        ctvPreset.setVisibility(View.VISIBLE);
        Resources resource = getResources();

        // One TimeSlot per string in time_array; the row count must match the number of entries in
        // "silentHours", because the handlers index both with the same position.
        for (int i = 0; i < resource.getStringArray(R.array.time_array).length; i++) {
            timeSlots.add(new TimeSlot(resource.getStringArray(R.array.time_array)[i],
                    false,
                    false, false, false, false,
                    false, false, getDrawable(R.drawable.ic_select_all), false));

        }

        adapter.setItems(timeSlots);
        adapter.notifyDataSetChanged();
        timeSlots = adapter.getItems();
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_silent_hours;
    }

    /**
     * Returns this activity as the BasePresenter callback; its onComplete() below does nothing for
     * this screen.
     */
    @Override
    protected BasePresenter getAdCallback() {
        return this;
    }

    @Override
    public void onComplete() {

    }

    /**
     * Toggles a whole row. If the row is currently marked all-selected, its seven flags become 0;
     * otherwise they all become 1. Example: entry "070110000" on a row that is not all-selected
     * becomes "07" + "1111111" = "071111111". The row's in-memory flags are set to match.
     */
    @Override
    public void onSelectAll(int position) {
        // position has to be a valid index into both the stored list and timeSlots. If the
        // preference is empty, split gives one empty string, and substring(0, 2) then throws.
        String[] old = prefs.getValue("silentHours", "").trim().split(",");
        String startingTime = old[position].trim();
        String time;
        boolean selected = false;
        if (timeSlots.get(position).isAllSelected()) {
            // Only the two-character prefix of the stored entry is kept; all seven day flags are
            // replaced.
            time = startingTime.substring(0, 2).concat("0000000");
        } else {
            time = startingTime.substring(0, 2).concat("1111111");
            selected = true;
        }
        timeSlots.get(position).setAllSelected(selected);
        timeSlots.get(position).setMonday(selected);
        timeSlots.get(position).setTuesday(selected);
        timeSlots.get(position).setWednesday(selected);
        timeSlots.get(position).setThursday(selected);
        timeSlots.get(position).setFriday(selected);
        timeSlots.get(position).setSaturday(selected);
        timeSlots.get(position).setSunday(selected);
        old[position] = time;

        // Only this entry has changed; the whole list is written back in a single preference value.
        prefs.setValue("silentHours", AppUtils.join(old).trim());

        // The updated slot is put back into the adapter before the full refresh, so the row
        // redraws with the new flags.
        adapter.setItem(position, timeSlots.get(position));
        adapter.notifyDataSetChanged();
        timeSlots = adapter.getItems();
    }

    /**
     * Flips a single day flag in the entry at position. day must be 1 to 7 (Monday to Sunday),
     * which maps to character indexes 2 to 8 of the entry.
     */
    @Override
    public void onDayToggled(int position, int day) {
        String[] old = prefs.getValue("silentHours", "").trim().split(",");
        String hourEntry = old[position].trim();
        String dayTime;

        // Example: day 3 (Wednesday) gives index 4, so entry "220110101" has its fifth character
        // checked.
        int index = 0;
        switch (day) {
            case 1: {
                index = 2;
            }
            break;

            case 2: {
                index = 3;
            }
            break;

            case 3: {
                index = 4;
            }
            break;

            case 4: {
                index = 5;
            }
            break;

            case 5: {
                index = 6;
            }
            break;

            case 6: {
                index = 7;
            }
            break;

            case 7: {
                index = 8;
            }
            break;
        }
        //toggle value at index of string, for example: 220110101
        if (hourEntry.charAt(index) == '0') {
            // Rebuilds the entry with '1' at index. Example: "220100101" with index 4 becomes
            // "220110101", and Wednesday is set to true on the slot.
            dayTime = hourEntry.substring(0, index).concat("1").concat(hourEntry.substring(index + 1));

            switch (index) {
                case 2: {
                    timeSlots.get(position).setMonday(true);
                }
                break;

                case 3: {
                    timeSlots.get(position).setTuesday(true);
                }
                break;

                case 4: {
                    timeSlots.get(position).setWednesday(true);
                }
                break;

                case 5: {
                    timeSlots.get(position).setThursday(true);
                }
                break;

                case 6: {
                    timeSlots.get(position).setFriday(true);
                }
                break;

                case 7: {
                    timeSlots.get(position).setSaturday(true);
                }
                break;

                case 8: {
                    timeSlots.get(position).setSunday(true);
                }
                break;
            }

        } else {
            // Rebuilds the entry with '0' at index; the slot's matching day flag is cleared below.
            dayTime = hourEntry.substring(0, index).concat("0").concat(hourEntry.substring(index + 1));

            switch (index) {
                case 2: {
                    timeSlots.get(position).setMonday(false);
                }
                break;

                case 3: {
                    timeSlots.get(position).setTuesday(false);
                }
                break;

                case 4: {
                    timeSlots.get(position).setWednesday(false);
                }
                break;

                case 5: {
                    timeSlots.get(position).setThursday(false);
                }
                break;

                case 6: {
                    timeSlots.get(position).setFriday(false);
                }
                break;

                case 7: {
                    timeSlots.get(position).setSaturday(false);
                }
                break;

                case 8: {
                    timeSlots.get(position).setSunday(false);
                }
                break;
            }
        }
        // Only this entry is replaced; every other entry in the list is written back unchanged.
        old[position] = dayTime;
        adapter.notifyDataSetChanged();
        timeSlots = adapter.getItems();
        // dayTime is reused to hold the whole joined list, which is what gets stored, not just the
        // edited entry.
        dayTime = AppUtils.join(old).trim();
        prefs.setValue("silentHours", dayTime);

    }

    /**
     * Back simply finishes this screen; the preference is written on each change, so there is
     * nothing left to save here.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The toolbar home button takes the same path as Back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.ivBack, R.id.ctvPreset, R.id.ctvReset})
    public void onViewClicked(View view) {

        // Read before the switch for all three buttons; for ivBack the array goes unused.
        String[] oldTime = prefs.getValue("silentHours", "").trim().split(",");

        switch (view.getId()) {
            case R.id.ctvPreset: {
                // The last entry is set outright to "231111111", so it keeps "23" as its prefix
                // whatever was stored before.
                oldTime[oldTime.length - 1] = "231111111";
                // Preset marks the first eight rows (indexes 0 to 7) as selected on every day,
                // keeping each entry's prefix. Example: "050000000" becomes "051111111". The list
                // and timeSlots need at least eight entries. In memory, only these eight rows
                // change; the last row gets the flags in the stored string only.
                for (int i = 0; i < 8; i++) {
                    oldTime[i] = oldTime[i].trim().substring(0, 2).concat("1111111");
                    timeSlots.get(i).setAllSelected(true);
                    timeSlots.get(i).setMonday(true);
                    timeSlots.get(i).setTuesday(true);
                    timeSlots.get(i).setWednesday(true);
                    timeSlots.get(i).setThursday(true);
                    timeSlots.get(i).setFriday(true);
                    timeSlots.get(i).setSaturday(true);
                    timeSlots.get(i).setSunday(true);
                }
                prefs.setValue("silentHours", AppUtils.join(oldTime).trim());

                adapter.setItems(timeSlots);
                adapter.notifyDataSetChanged();
                timeSlots = adapter.getItems();
            }
            break;

            case R.id.ctvReset: {
                // Reset clears every stored entry to its prefix plus "0000000"; timeSlots must
                // have at least as many rows as the stored list has entries.
                for (int i = 0; i < oldTime.length; i++) {
                    oldTime[i] = oldTime[i].trim().substring(0, 2).concat("0000000");
                    timeSlots.get(i).setAllSelected(false);
                    timeSlots.get(i).setMonday(false);
                    timeSlots.get(i).setTuesday(false);
                    timeSlots.get(i).setWednesday(false);
                    timeSlots.get(i).setThursday(false);
                    timeSlots.get(i).setFriday(false);
                    timeSlots.get(i).setSaturday(false);
                    timeSlots.get(i).setSunday(false);
                }

                prefs.setValue("silentHours", AppUtils.join(oldTime).trim());

                adapter.setItems(timeSlots);
                adapter.notifyDataSetChanged();
                timeSlots = adapter.getItems();
                break;
            }
            // ivBack finishes the screen and writes nothing.
            case R.id.ivBack: {
                finish();
            }
            break;
        }
    }

}
