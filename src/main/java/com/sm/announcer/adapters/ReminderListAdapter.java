/*
 * Lists reminders in a RecyclerView, each row showing the message, a time line and a date line,
 * plus update and delete icons. The adapter holds a mutable List<Reminder>. addReminder,
 * removeReminder, updateReminder and setReminders change it and then call notifyDataSetChanged so
 * every visible row is rebound. Icon taps only report the row position to the listener, which
 * decides what to do.
 */
package com.sm.announcer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sm.announcer.R;

import models.Reminder;

import java.util.List;

public class ReminderListAdapter extends RecyclerView.Adapter<ReminderListAdapter.ViewHolder> {
	private final Context context;
	private final OnReminderActionListener listener;
	/**
	 * Must not be null, because getItemCount and onBindViewHolder read it directly.
	 */
	private List<Reminder> reminders;

	public interface OnReminderActionListener {
		void onReminderUpdate(int position);

		void onReminderDelete(int position);
	}

	public ReminderListAdapter(List<Reminder> reminders, Context context, OnReminderActionListener listener) {
		this.reminders = reminders;
		this.context = context;
		this.listener = listener;
	}

	private void onDeleteClicked(int position, View view) {
		this.listener.onReminderDelete(position);
	}

	private void onUpdateClicked(int position, View view) {
		this.listener.onReminderUpdate(position);
	}

	/**
	 * The list given to the constructor or to setReminders must be modifiable, or add throws
	 * UnsupportedOperationException.
	 */
	public void addReminder(Reminder r) {
		this.reminders.add(r);
		notifyDataSetChanged();
	}

	public void removeReminder(int position) {
		// get throws IndexOutOfBoundsException for a position outside 0 to size-1;
		// List.remove(Object) then drops the first element equal to r.
		Reminder r = this.reminders.get(position);
		this.reminders.remove(r);
		notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's own list, not a copy; changes made through it reach the screen only
	 * after a notify call.
	 */
	public List<Reminder> getReminders() {
		return this.reminders;
	}

	@Override
	public int getItemCount() {
		return this.reminders.size();
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
		viewHolder.tvReminderName.setText(this.reminders.get(position).getMessage());
		// For example, time 10:30 with marker PM gives the at string resource followed by "10:30
		// PM"; the date line likewise puts the on string before the date.
		viewHolder.tvReminderTime.setText(String.format("%s %s %s", this.context.getString(R.string.at), reminders.get(position).getTime(), reminders.get(position).getAmPm()));
		viewHolder.tvReminderDate.setText(String.format("%s %s", this.context.getString(R.string.on), reminders.get(position).getDate()));
		// Each click passes on the position captured when this row was bound.
		viewHolder.ivReminderDelete.setOnClickListener(view -> onDeleteClicked(position, view));
		viewHolder.ivReminderUpdate.setOnClickListener(view -> onUpdateClicked(position, view));
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reminder, parent, false));
	}

	/**
	 * set keeps the list size and throws for a position outside the current range.
	 */
	public void updateReminder(int position, Reminder r) {
		this.reminders.set(position, r);
		notifyDataSetChanged();
	}

	public void setReminders(List<Reminder> reminders) {
		this.reminders = reminders;
		notifyDataSetChanged();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		// Bind views by ButterKnife
		@BindView(R.id.tvReminderName)
		AppCompatTextView tvReminderName;

		@BindView(R.id.tvReminderTime)
		AppCompatTextView tvReminderTime;

		@BindView(R.id.tvReminderDate)
		AppCompatTextView tvReminderDate;

		@BindView(R.id.ivReminderUpdate)
		AppCompatImageView ivReminderUpdate;

		@BindView(R.id.ivReminderDelete)
		AppCompatImageView ivReminderDelete;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
