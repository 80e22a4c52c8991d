/*
 * Connects the views of the message settings layout to MessageFragment's fields and forwards
 * clicks on the tappable views to its onViewClicked method. The constructor, reached through
 * ButterKnife.bind, looks up each view by id in the inflated root and casts it to the field's
 * type. For clickable views it also keeps a reference and attaches a listener. unbind undoes all
 * of this, may succeed only once, and leaves the fragment's fields null.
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

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; unbind sets it to null, and that is how a
   * second call is detected.
   */
  private MessageFragment target;

  /**
   * These references to the views that received click listeners are kept only so unbind can detach
   * those listeners.
   */
  private View ivBackView;

  private View rlSelectContactsView;

  private View rlCustomMessageMsgView;

  private View rlRepeatAnnouncementView;

  private View rlHeadphoneOnView;

  private View rlHeadphoneOffView;

  /**
   * Each required lookup throws an exception naming the field when the id is missing from the
   * layout or the view has another type, so the layout must contain every id used here.
   */
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a repeat click that lands before the previous one has been
    // fully dispatched, so a fast double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Switches and text views get no listener here; MessageFragment attaches its own change
    // listeners in initSwitches.
    target.swMessageAnnouncer = Utils.findRequiredViewAsType(source, R.id.swMessageAnnouncer, "field 'swMessageAnnouncer'", SwitchCompat.class);
    target.tvMessageAnnouncer = Utils.findRequiredViewAsType(source, R.id.tvMessageAnnouncer, "field 'tvMessageAnnouncer'", AppCompatTextView.class);
    target.swReadNumber = Utils.findRequiredViewAsType(source, R.id.swReadNumber, "field 'swReadNumber'", SwitchCompat.class);
    target.swSelectedContacts = Utils.findRequiredViewAsType(source, R.id.swSelectedContacts, "field 'swSelectedContacts'", SwitchCompat.class);
    target.tvSelectedContacts = Utils.findRequiredViewAsType(source, R.id.tvSelectedContacts, "field 'tvSelectedContacts'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rlSelectContacts, "field 'rlSelectContacts' and method 'onViewClicked'");
    target.rlSelectContacts = Utils.castView(view, R.id.rlSelectContacts, "field 'rlSelectContacts'", RelativeLayout.class);
    rlSelectContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.swSavedContacts = Utils.findRequiredViewAsType(source, R.id.swSavedContacts, "field 'swSavedContacts'", SwitchCompat.class);
    target.swReadMessage = Utils.findRequiredViewAsType(source, R.id.swReadMessage, "field 'swReadMessage'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.rlHeadphoneOn, "field 'rlHeadphoneOn' and method 'onViewClicked'");
    target.rlHeadphoneOn = Utils.castView(view, R.id.rlHeadphoneOn, "field 'rlHeadphoneOn'", RelativeLayout.class);
    rlHeadphoneOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHeadphoneOff, "field 'rlHeadphoneOff' and method 'onViewClicked'");
    target.rlHeadphoneOff = Utils.castView(view, R.id.rlHeadphoneOff, "field 'rlHeadphoneOff'", RelativeLayout.class);
    rlHeadphoneOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCustomMessageMsg, "field 'rlCustomMessageMsg' and method 'onViewClicked'");
    target.rlCustomMessageMsg = Utils.castView(view, R.id.rlCustomMessageMsg, "field 'rlCustomMessageMsg'", RelativeLayout.class);
    rlCustomMessageMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tvRepeat, "field 'tvRepeat'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rlRepeatAnnouncement, "field 'rlRepeatAnnouncement' and method 'onViewClicked'");
    target.rlRepeatAnnouncement = Utils.castView(view, R.id.rlRepeatAnnouncement, "field 'rlRepeatAnnouncement'", RelativeLayout.class);
    rlRepeatAnnouncementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment outlive its view without holding on to it.
    target.ivBack = null;
    target.swMessageAnnouncer = null;
    target.tvMessageAnnouncer = null;
    target.swReadNumber = null;
    target.swSelectedContacts = null;
    target.tvSelectedContacts = null;
    target.rlSelectContacts = null;
    target.swSavedContacts = null;
    target.swReadMessage = null;
    target.rlHeadphoneOn = null;
    target.rlHeadphoneOff = null;
    target.rlCustomMessageMsg = null;
    target.tvRepeat = null;
    target.rlRepeatAnnouncement = null;

    // Detaching the listeners stops the view hierarchy from keeping a reference to the fragment
    // through the anonymous listener classes.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlSelectContactsView.setOnClickListener(null);
    rlSelectContactsView = null;
    rlHeadphoneOnView.setOnClickListener(null);
    rlHeadphoneOnView = null;
    rlHeadphoneOffView.setOnClickListener(null);
    rlHeadphoneOffView = null;
    rlCustomMessageMsgView.setOnClickListener(null);
    rlCustomMessageMsgView = null;
    rlRepeatAnnouncementView.setOnClickListener(null);
    rlRepeatAnnouncementView = null;
  }
}
