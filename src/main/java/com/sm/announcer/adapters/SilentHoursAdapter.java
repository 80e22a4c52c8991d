/*
 * Shows one row per time slot, with a checkbox for each weekday and a select-all icon, and takes
 * the checked state from the comma-separated "silentHours" preference rather than from the list.
 * Binding a row copies the matching preference entry into both the checkboxes and the TimeSlot's
 * day flags. Only after that are the change listeners attached, so later taps reach
 * SilentHoursListener with the row position and a day number from 1 for Monday to 7 for Sunday.
 */
package com.sm.announcer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.module.storage.AppPref;
import com.sm.announcer.R;

import models.TimeSlot;

import java.util.List;

public class SilentHoursAdapter extends RecyclerView.Adapter<SilentHoursAdapter.ViewHolder> {

    /**
     * The slots being shown; setItems replaces the list, and onBindViewHolder writes each slot's
     * day flags.
     */
    private List<TimeSlot> items;
    private final SilentHoursListener listener;
    private final Context context;

    /**
     * Set in onCreateViewHolder and read in onBindViewHolder, so it stays null until the first
     * holder is created.
     */
    private AppPref appPref;

    public SilentHoursAdapter(List<TimeSlot> items, Context context, SilentHoursListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    private void onSelectAllClicked(int position, View view) {
        listener.onSelectAll(position);
    }

    /**
     * The new checked state is not passed on; the listener gets only the row and the day number,
     * here 1 for Monday.
     */
    private void onMondayChanged(int position, CompoundButton buttonView, boolean isChecked) {
        listener.onDayToggled(position, 1);
    }

    private void onTuesdayChanged(int position, CompoundButton buttonView, boolean isChecked) {
        listener.onDayToggled(position, 2);
    }

    private void onWednesdayChanged(int position, CompoundButton buttonView, boolean isChecked) {
        listener.onDayToggled(position, 3);
    }

    private void onThursdayChanged(int position, CompoundButton buttonView, boolean isChecked) {
        listener.onDayToggled(position, 4);
    }

    private void onFridayChanged(int position, CompoundButton buttonView, boolean isChecked) {
        listener.onDayToggled(position, 5);
    }

    private void onSaturdayChanged(int position, CompoundButton buttonView, boolean isChecked) {
        listener.onDayToggled(position, 6);
    }

    private void onSundayChanged(int position, CompoundButton buttonView, boolean isChecked) {
        listener.onDayToggled(position, 7);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the same list the adapter displays, including the day flags written during binding.
     */
    public List<TimeSlot> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The preference is split on commas and the entry at the row's index is used. The
        // preference must therefore hold at least as many entries as there are rows, each at least
        // nine characters long after trimming.
        String[] silentHours = appPref.getValue("silentHours", "").trim().split(",");
        String hourFlags = silentHours[position].trim();

        holder.ctvTime.setText(items.get(position).getTimeLabel());

        // Clear listeners first
        holder.cbMonday.setOnCheckedChangeListener(null);
        holder.cbTuesday.setOnCheckedChangeListener(null);
        holder.cbWednesday.setOnCheckedChangeListener(null);
        holder.cbThursday.setOnCheckedChangeListener(null);
        holder.cbFriday.setOnCheckedChangeListener(null);
        holder.cbSaturday.setOnCheckedChangeListener(null);
        holder.cbSunday.setOnCheckedChangeListener(null);

        // The characters at indexes 2 to 8 stand for Monday to Sunday. An entry ending in 1111111
        // marks the row all-selected, while an ending such as 1000001 leaves it false and checks
        // only Monday and Sunday below.
        items.get(position).setAllSelected(hourFlags.substring(2).equals("1111111"));

        // Set values based on saved preferences
        if (hourFlags.charAt(2) == '0') {
            holder.cbMonday.setChecked(false);
            items.get(position).setMonday(false);
        } else {
            holder.cbMonday.setChecked(true);
            items.get(position).setMonday(true);
        }

        if (hourFlags.charAt(3) == '0') {
            holder.cbTuesday.setChecked(false);
            items.get(position).setTuesday(false);
        } else {
            holder.cbTuesday.setChecked(true);
            items.get(position).setTuesday(true);
        }

        if (hourFlags.charAt(4) == '0') {
            holder.cbWednesday.setChecked(false);
            items.get(position).setWednesday(false);
        } else {
            holder.cbWednesday.setChecked(true);
            items.get(position).setWednesday(true);
        }

        if (hourFlags.charAt(5) == '0') {
            holder.cbThursday.setChecked(false);
            items.get(position).setThursday(false);
        } else {
            holder.cbThursday.setChecked(true);
            items.get(position).setThursday(true);
        }

        if (hourFlags.charAt(6) == '0') {
            holder.cbFriday.setChecked(false);
            items.get(position).setFriday(false);
        } else {
            holder.cbFriday.setChecked(true);
            items.get(position).setFriday(true);
        }

        if (hourFlags.charAt(7) == '0') {
            holder.cbSaturday.setChecked(false);
            items.get(position).setSaturday(false);
        } else {
            holder.cbSaturday.setChecked(true);
            items.get(position).setSaturday(true);
        }

        if (hourFlags.charAt(8) == '0') {
            holder.cbSunday.setChecked(false);
            items.get(position).setSunday(false);
        } else {
            holder.cbSunday.setChecked(true);
            items.get(position).setSunday(true);
        }

        // Set or update the select all icon
        holder.ivSelectAll.setImageDrawable(items.get(position).getSelectAllIcon());
        holder.ivSelectAll.setOnClickListener(v -> onSelectAllClicked(position, v));

        // Set listeners
        holder.cbMonday.setOnCheckedChangeListener((buttonView, isChecked) -> onMondayChanged(position, buttonView, isChecked));
        holder.cbTuesday.setOnCheckedChangeListener((buttonView, isChecked) -> onTuesdayChanged(position, buttonView, isChecked));
        holder.cbWednesday.setOnCheckedChangeListener((buttonView, isChecked) -> onWednesdayChanged(position, buttonView, isChecked));
        holder.cbThursday.setOnCheckedChangeListener((buttonView, isChecked) -> onThursdayChanged(position, buttonView, isChecked));
        holder.cbFriday.setOnCheckedChangeListener((buttonView, isChecked) -> onFridayChanged(position, buttonView, isChecked));
        holder.cbSaturday.setOnCheckedChangeListener((buttonView, isChecked) -> onSaturdayChanged(position, buttonView, isChecked));
        holder.cbSunday.setOnCheckedChangeListener((buttonView, isChecked) -> onSundayChanged(position, buttonView, isChecked));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_time_checkboxes, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        appPref = AppPref.getInstance(context);
        return viewHolder;
    }

    public void setItems(List<TimeSlot> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Replaces one slot but refreshes every row, and rebinding then overwrites that slot's day
     * flags with the ones stored in the preference.
     */
    public void setItem(int position, TimeSlot item) {
        this.items.set(position, item);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ctvTime)
        AppCompatTextView ctvTime;
        @BindView(R.id.cbMonday)
        CheckBox cbMonday;
        @BindView(R.id.cbTuesday)
        CheckBox cbTuesday;
        @BindView(R.id.cbWednesday)
        CheckBox cbWednesday;
        @BindView(R.id.cbThursday)
        CheckBox cbThursday;
        @BindView(R.id.cbFriday)
        CheckBox cbFriday;
        @BindView(R.id.cbSaturday)
        CheckBox cbSaturday;
        @BindView(R.id.cbSunday)
        CheckBox cbSunday;
        @BindView(R.id.ivSelectAll)
        ImageView ivSelectAll;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both positions are the adapter positions captured when the row was bound.
     */
    public interface SilentHoursListener {
        void onSelectAll(int listPosition);

        void onDayToggled(int clickPosition, int day);
    }

}
