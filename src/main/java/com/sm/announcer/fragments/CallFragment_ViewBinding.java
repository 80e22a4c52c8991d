/*
 * Connects CallFragment's annotated fields and click handler to views in its inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type and stores it on the
 * target. For the six clickable views it also keeps the view and attaches a debouncing click
 * listener that forwards to onViewClicked. unbind reverses this: it clears the target's fields and
 * detaches the listeners, and it may succeed only once.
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

public class CallFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in. unbind sets it to null, which also makes any later unbind call
   * throw.
   */
  private CallFragment target;

  /**
   * Clickable views are held here, apart from the target's fields, so unbind can still remove
   * their listeners after those fields are nulled.
   */
  private View ivBackView;
  private View rlCustomCallMsgView;
  private View rlSelectContactsView;
  private View rlHeadphoneOnView;
  private View rlHeadphoneOffView;
  private View rlRepeatAnnouncementView;

  public CallFragment_ViewBinding(final CallFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // The debouncing listener ignores clicks that arrive before the previous one is released, so a
    // quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click binding use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.swCallAnnouncer = Utils.findRequiredViewAsType(source, R.id.swCallAnnouncer, "field 'swCallAnnouncer'", SwitchCompat.class);
    target.tvCallAnnouncer = Utils.findRequiredViewAsType(source, R.id.tvCallAnnouncer, "field 'tvCallAnnouncer'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rlCustomCallMsg, "field 'rlCustomCallMsg' and method 'onViewClicked'");
    target.rlCustomCallMsg = Utils.castView(view, R.id.rlCustomCallMsg, "field 'rlCustomCallMsg'", RelativeLayout.class);
    rlCustomCallMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swSelectedContacts = Utils.findRequiredViewAsType(source, R.id.swSelectedContacts, "field 'swSelectedContacts'", SwitchCompat.class);
    target.tvSelectedContacts = Utils.findRequiredViewAsType(source, R.id.tvSelectedContacts, "field 'tvSelectedContacts'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rlSelectContacts, "field 'rlSelectContacts' and method 'onViewClicked'");
    target.rlSelectContacts = Utils.castView(view, R.id.rlSelectContacts, "field 'rlSelectContacts'", RelativeLayout.class);
    rlSelectContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swSavedContacts = Utils.findRequiredViewAsType(source, R.id.swSavedContacts, "field 'swSavedContacts'", SwitchCompat.class);
    target.swReadNumber = Utils.findRequiredViewAsType(source, R.id.swReadNumber, "field 'swReadNumber'", SwitchCompat.class);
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
    // The target is copied to a local and the field is cleared before anything else, so a second
    // call fails at the null check instead of clearing fields twice.
    CallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.swCallAnnouncer = null;
    target.tvCallAnnouncer = null;
    target.rlCustomCallMsg = null;
    target.swSelectedContacts = null;
    target.tvSelectedContacts = null;
    target.rlSelectContacts = null;
    target.swSavedContacts = null;
    target.swReadNumber = null;
    target.rlHeadphoneOn = null;
    target.rlHeadphoneOff = null;
    target.tvRepeat = null;
    target.rlRepeatAnnouncement = null;

    // Listeners are removed after the fields are cleared, so the retained views stop calling into
    // the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlCustomCallMsgView.setOnClickListener(null);
    rlCustomCallMsgView = null;
    rlSelectContactsView.setOnClickListener(null);
    rlSelectContactsView = null;
    rlHeadphoneOnView.setOnClickListener(null);
    rlHeadphoneOnView = null;
    rlHeadphoneOffView.setOnClickListener(null);
    rlHeadphoneOffView = null;
    rlRepeatAnnouncementView.setOnClickListener(null);
    rlRepeatAnnouncementView = null;
  }
}
