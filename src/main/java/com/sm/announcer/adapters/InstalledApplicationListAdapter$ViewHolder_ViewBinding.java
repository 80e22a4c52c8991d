/*
 * Connects an InstalledApplicationListAdapter row holder to its inflated row. The constructor
 * looks up four child views by resource id and stores them in the holder's fields. unbind later
 * clears those fields again, so the holder refers to the views only between the two calls.
 */
package com.sm.announcer.adapters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.announcer.R;

public class InstalledApplicationListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InstalledApplicationListAdapter.ViewHolder target;

  public InstalledApplicationListAdapter$ViewHolder_ViewBinding(
      InstalledApplicationListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view is not of the given
    // class; the quoted text names the field in that error.
    target.ivAppImage = Utils.findRequiredViewAsType(source, R.id.ivAppImage, "field 'ivAppImage'", AppCompatImageView.class);
    target.ctvAppName = Utils.findRequiredViewAsType(source, R.id.ctvAppName, "field 'ctvAppName'", AppCompatTextView.class);
    target.swSelectApp = Utils.findRequiredViewAsType(source, R.id.swSelectContact, "field 'swSelectApp'", SwitchCompat.class);
    target.llApps = Utils.findRequiredViewAsType(source, R.id.llApps, "field 'llApps'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InstalledApplicationListAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppImage = null;
    target.ctvAppName = null;
    target.swSelectApp = null;
    target.llApps = null;
  }
}
