/*
 * Binds the views of ReminderFragment's layout to that fragment's fields, routes clicks on five of
 * them to its onViewClicked method, and undoes both in unbind. The constructor looks up each id in
 * the source view, casts it to the field's type and assigns it. For clickable views it also keeps
 * the view in a private field so unbind can later detach the listener. unbind may run only once;
 * after it, the fragment's bound view fields are null.
 */
package com.sm.announcer.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.announcer.R;

public class ReminderFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released, which is what makes a second unbind throw.
   */
  private ReminderFragment target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for each View field below.
   */
  private View ivBackView;

  private View rlReminderListView;

  private View rlHeadphoneOnView;

  private View rlHeadphoneOffView;

  private View rlRepeatAnnouncementView;

  public ReminderFragment_ViewBinding(final ReminderFragment target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, the lookup fails with an exception whose message names the
    // field and method given here, so dropping the id from the layout breaks binding at once.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // The debouncing listener ignores clicks that arrive too soon after another, so a quick double
    // tap reaches onViewClicked once; the tapped view is passed on so the fragment can branch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step and not remembered, since
    // unbind only needs to null the fragment's field for them.
    target.swReminderAnnouncer = Utils.findRequiredViewAsType(source, R.id.swReminderAnnouncer, "field 'swReminderAnnouncer'", SwitchCompat.class);
    target.tvReminderAnnouncer = Utils.findRequiredViewAsType(source, R.id.tvReminderAnnouncer, "field 'tvReminderAnnouncer'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rlReminderList, "field 'rlReminderList' and method 'onViewClicked'");
    target.rlReminderList = Utils.castView(view, R.id.rlReminderList, "field 'rlReminderList'", RelativeLayout.class);
    rlReminderListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swSendAnnouncementNoti = Utils.findRequiredViewAsType(source, R.id.swSendAnnouncementNoti, "field 'swSendAnnouncementNoti'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.rlHeadphoneOn, "field 'rlHeadphoneOn' and method 'onViewClicked'");
    target.rlHeadphoneOn = Utils.castView(view, R.id.rlHeadphoneOn, "field 'rlHeadphoneOn'", RelativeLayout.class);
    rlHeadphoneOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHeadphoneOff, "field 'rlHeadphoneOff' and method 'onViewClicked'");
    target.rlHeadphoneOff = Utils.castView(view, R.id.rlHeadphoneOff, "field 'rlHeadphoneOff'", RelativeLayout.class);
    rlHeadphoneOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tvRepeat, "field 'tvRepeat'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rlRepeatAnnouncement, "field 'rlRepeatAnnouncement' and method 'onViewClicked'");
    target.rlRepeatAnnouncement = Utils.castView(view, R.id.rlRepeatAnnouncement, "field 'rlRepeatAnnouncement'", RelativeLayout.class);
    rlRepeatAnnouncementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReminderFragment target = this.target;
    // Guards against a second unbind; target is read into a local first so the fields can still be
    // cleared after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.swReminderAnnouncer = null;
    target.tvReminderAnnouncer = null;
    target.rlReminderList = null;
    target.swSendAnnouncementNoti = null;
    target.rlHeadphoneOn = null;
    target.rlHeadphoneOff = null;
    target.tvRepeat = null;
    target.rlRepeatAnnouncement = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, so the
    // views no longer keep the fragment reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlReminderListView.setOnClickListener(null);
    rlReminderListView = null;
    rlHeadphoneOnView.setOnClickListener(null);
    rlHeadphoneOnView = null;
    rlHeadphoneOffView.setOnClickListener(null);
    rlHeadphoneOffView = null;
    rlRepeatAnnouncementView.setOnClickListener(null);
    rlRepeatAnnouncementView = null;
  }
}
