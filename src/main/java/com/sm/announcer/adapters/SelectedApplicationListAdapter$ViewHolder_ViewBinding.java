/*
 * Connects a SelectedApplicationListAdapter row holder to its row view. The constructor finds the
 * icon, name, switch and row layout by id and assigns them to the holder's fields. unbind nulls
 * those fields so the holder no longer refers to the views.
 */
package com.sm.announcer.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.announcer.R;

public class SelectedApplicationListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectedApplicationListAdapter.ViewHolder target;

  public SelectedApplicationListAdapter$ViewHolder_ViewBinding(
      SelectedApplicationListAdapter.ViewHolder target, View source) {
    this.target = target;

    // A lookup throws if the id is absent or the view is of a different class; the quoted name is
    // used in that message.
    target.ivSelectedAppImage = Utils.findRequiredViewAsType(source, R.id.ivSelectedAppImage, "field 'ivSelectedAppImage'", ImageView.class);
    target.ctvSelectedAppName = Utils.findRequiredViewAsType(source, R.id.ctvSelectedAppName, "field 'ctvSelectedAppName'", AppCompatTextView.class);
    target.swUnSelectApp = Utils.findRequiredViewAsType(source, R.id.swUnSelectApp, "field 'swUnSelectApp'", SwitchCompat.class);
    target.llApps = Utils.findRequiredViewAsType(source, R.id.llApps, "field 'llApps'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectedApplicationListAdapter.ViewHolder target = this.target;
    // Nulling target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelectedAppImage = null;
    target.ctvSelectedAppName = null;
    target.swUnSelectApp = null;
    target.llApps = null;
  }
}
