/*
 * Binds the views of TimeFragment's layout to its annotated fields and routes clicks on six of
 * them (back arrow, plans, custom message, both headphone rows and the repeat row) to
 * TimeFragment.onViewClicked, whose switch handles each of these ids. The constructor finds each
 * view by id, casts it to the field's type and, for clickable views, keeps a private reference so
 * unbind can detach the listener later. After unbind the fragment's twelve view fields are null,
 * so fragment code must not touch them once bindings are released.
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

public class TimeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call detects this and throws.
   */
  private TimeFragment target;

  /**
   * Kept only so unbind can clear the listener; each View field below serves the same purpose.
   */
  private View ivBackView;

  private View rlPlansView;

  private View rlCustomTimeMsgView;

  private View rlHeadphoneOnView;

  private View rlHeadphoneOffView;

  private View rlRepeatAnnouncementView;

  public TimeFragment_ViewBinding(final TimeFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the layout lacks this id, naming
    // both the field and the click method.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // The debouncing listener ignores clicks that follow too quickly after another, so a double
    // tap on a row opens its dialog or toggles its flag once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are assigned straight to the fragment and not remembered, because unbind
    // has no listener to remove from them.
    target.swTimeAnnouncer = Utils.findRequiredViewAsType(source, R.id.swTimeAnnouncer, "field 'swTimeAnnouncer'", SwitchCompat.class);
    target.tvTimeAnnouncer = Utils.findRequiredViewAsType(source, R.id.tvTimeAnnouncer, "field 'tvTimeAnnouncer'", AppCompatTextView.class);
    target.tvPlanDetails = Utils.findRequiredViewAsType(source, R.id.tvPlanDetails, "field 'tvPlanDetails'", AppCompatTextView.class);
    target.tvPlanDescrp = Utils.findRequiredViewAsType(source, R.id.tvPlanDescrp, "field 'tvPlanDescrp'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rlPlans, "field 'rlPlans' and method 'onViewClicked'");
    target.rlPlans = Utils.castView(view, R.id.rlPlans, "field 'rlPlans'", RelativeLayout.class);
    rlPlansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCustomTimeMsg, "field 'rlCustomTimeMsg' and method 'onViewClicked'");
    target.rlCustomTimeMsg = Utils.castView(view, R.id.rlCustomTimeMsg, "field 'rlCustomTimeMsg'", RelativeLayout.class);
    rlCustomTimeMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // ivDropArrowAnnouncement and tvRepeat are bound for display only; no listener is attached to
    // either.
    target.ivDropArrowAnnouncement = Utils.findRequiredViewAsType(source, R.id.ivDropArrowAnnouncement, "field 'ivDropArrowAnnouncement'", AppCompatImageView.class);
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
    TimeFragment target = this.target;
    // Reading target into a local before nulling this.target lets the fields below be cleared
    // while a repeat call still fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the fragment's references to the view tree.
    target.ivBack = null;
    target.swTimeAnnouncer = null;
    target.tvTimeAnnouncer = null;
    target.tvPlanDetails = null;
    target.tvPlanDescrp = null;
    target.rlPlans = null;
    target.rlCustomTimeMsg = null;
    target.rlHeadphoneOn = null;
    target.rlHeadphoneOff = null;
    target.ivDropArrowAnnouncement = null;
    target.tvRepeat = null;
    target.rlRepeatAnnouncement = null;

    // Clearing each listener removes the views' reference to the fragment through the anonymous
    // listener, then the stored view reference itself is dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlPlansView.setOnClickListener(null);
    rlPlansView = null;
    rlCustomTimeMsgView.setOnClickListener(null);
    rlCustomTimeMsgView = null;
    rlHeadphoneOnView.setOnClickListener(null);
    rlHeadphoneOnView = null;
    rlHeadphoneOffView.setOnClickListener(null);
    rlHeadphoneOffView = null;
    rlRepeatAnnouncementView.setOnClickListener(null);
    rlRepeatAnnouncementView = null;
  }
}
