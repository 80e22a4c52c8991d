/*
 * Binds the history text, delete icon and time label of one VoiceHistoryListAdapter row to its
 * holder fields, and clears them again on unbind.
 */
package com.sm.announcer.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.announcer.R;

public class VoiceHistoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VoiceHistoryListAdapter.ViewHolder target;

  public VoiceHistoryListAdapter$ViewHolder_ViewBinding(VoiceHistoryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The field tvHistoryText is filled from the id ctvHistoryText; each lookup throws, naming the
    // field, if the view is missing or has another type.
    target.tvHistoryText = Utils.findRequiredViewAsType(source, R.id.ctvHistoryText, "field 'tvHistoryText'", AppCompatTextView.class);
    target.ivDeleteHistory = Utils.findRequiredViewAsType(source, R.id.ivDeleteHistory, "field 'ivDeleteHistory'", ImageView.class);
    target.tvAnnouncementTime = Utils.findRequiredViewAsType(source, R.id.tvAnnouncementTime, "field 'tvAnnouncementTime'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    VoiceHistoryListAdapter.ViewHolder target = this.target;
    // Unbinding twice fails because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHistoryText = null;
    target.ivDeleteHistory = null;
    target.tvAnnouncementTime = null;
  }
}
