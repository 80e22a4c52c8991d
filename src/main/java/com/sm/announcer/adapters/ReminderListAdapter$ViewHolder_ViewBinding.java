/*
 * Connects a ReminderListAdapter row holder to its inflated row. The constructor finds the name,
 * time and date text views and the update and delete icons by id, then stores them in the holder.
 * unbind sets those fields back to null.
 */
package com.sm.announcer.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.announcer.R;

public class ReminderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReminderListAdapter.ViewHolder target;

  public ReminderListAdapter$ViewHolder_ViewBinding(ReminderListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another class; the
    // quoted field name appears in that error.
    target.tvReminderName = Utils.findRequiredViewAsType(source, R.id.tvReminderName, "field 'tvReminderName'", AppCompatTextView.class);
    target.tvReminderTime = Utils.findRequiredViewAsType(source, R.id.tvReminderTime, "field 'tvReminderTime'", AppCompatTextView.class);
    target.tvReminderDate = Utils.findRequiredViewAsType(source, R.id.tvReminderDate, "field 'tvReminderDate'", AppCompatTextView.class);
    target.ivReminderUpdate = Utils.findRequiredViewAsType(source, R.id.ivReminderUpdate, "field 'ivReminderUpdate'", AppCompatImageView.class);
    target.ivReminderDelete = Utils.findRequiredViewAsType(source, R.id.ivReminderDelete, "field 'ivReminderDelete'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ReminderListAdapter.ViewHolder target = this.target;
    // target is cleared first, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReminderName = null;
    target.tvReminderTime = null;
    target.tvReminderDate = null;
    target.ivReminderUpdate = null;
    target.ivReminderDelete = null;
  }
}
