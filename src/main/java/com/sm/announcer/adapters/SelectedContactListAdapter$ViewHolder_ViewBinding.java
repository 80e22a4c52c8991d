/*
 * Connects a SelectedContactListAdapter row holder to its row view. The constructor finds the
 * initial badge, name, number, switch and row layout by id and puts them in the holder. unbind
 * sets them back to null.
 */
package com.sm.announcer.adapters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.announcer.R;

public class SelectedContactListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectedContactListAdapter.ViewHolder target;

  public SelectedContactListAdapter$ViewHolder_ViewBinding(SelectedContactListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the stated class; the quoted
    // field name labels that error.
    target.tvIconContact = Utils.findRequiredViewAsType(source, R.id.tvIconContact, "field 'tvIconContact'", AppCompatTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", AppCompatTextView.class);
    target.swSelectContact = Utils.findRequiredViewAsType(source, R.id.swSelectContact, "field 'swSelectContact'", SwitchCompat.class);
    target.llContact = Utils.findRequiredViewAsType(source, R.id.llContact, "field 'llContact'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectedContactListAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIconContact = null;
    target.tvName = null;
    target.tvNumber = null;
    target.swSelectContact = null;
    target.llContact = null;
  }
}
