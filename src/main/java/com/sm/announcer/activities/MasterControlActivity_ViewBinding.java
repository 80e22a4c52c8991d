/*
 * Connects MasterControlActivity to its layout. The constructor looks up each annotated view in
 * source, stores it in the activity's field, and gives five clickable views a listener that
 * forwards to onViewClicked. unbind later undoes all of this, using the clickable views kept here
 * to remove their listeners after the activity's fields are cleared.
 */
package com.sm.announcer.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.announcer.R;

public class MasterControlActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MasterControlActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View viewIvBack;

  private View viewRlVoiceTest;

  private View viewRlTextToSpeechLanguage;

  private View viewRlTextToSpeechSettings;

  private View viewRlSilentHours;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here during binding
   * rather than later at first use.
   */
  public MasterControlActivity_ViewBinding(final MasterControlActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and appears in the error if the view is
    // absent or of the wrong type.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // does not open two dialogs or activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without click handlers are found and cast in one step.
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.swMainSwitch = Utils.findRequiredViewAsType(source, R.id.swMainSwitch, "field 'swMainSwitch'", SwitchCompat.class);
    target.swAppNotification = Utils.findRequiredViewAsType(source, R.id.swAppNotification, "field 'swAppNotification'", SwitchCompat.class);
    target.swCallAnnouncer = Utils.findRequiredViewAsType(source, R.id.swCallAnnouncer, "field 'swCallAnnouncer'", SwitchCompat.class);
    target.swMessageAnnouncer = Utils.findRequiredViewAsType(source, R.id.swMessageAnnouncer, "field 'swMessageAnnouncer'", SwitchCompat.class);
    target.swTimeAnnouncer = Utils.findRequiredViewAsType(source, R.id.swTimeAnnouncer, "field 'swTimeAnnouncer'", SwitchCompat.class);
    target.swReminderAnnouncer = Utils.findRequiredViewAsType(source, R.id.swReminderAnnouncer, "field 'swReminderAnnouncer'", SwitchCompat.class);
    target.llAllSwitches = Utils.findRequiredViewAsType(source, R.id.llAllSwitches, "field 'llAllSwitches'", LinearLayout.class);
    target.swSaveHistory = Utils.findRequiredViewAsType(source, R.id.swSaveHistory, "field 'swSaveHistory'", SwitchCompat.class);
    target.swShakeDevice = Utils.findRequiredViewAsType(source, R.id.swShakeDevice, "field 'swShakeDevice'", SwitchCompat.class);
    target.swScreenOff = Utils.findRequiredViewAsType(source, R.id.swScreenOff, "field 'swScreenOff'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.rlVoiceTest, "field 'rlVoiceTest' and method 'onViewClicked'");
    target.rlVoiceTest = Utils.castView(view, R.id.rlVoiceTest, "field 'rlVoiceTest'", RelativeLayout.class);
    viewRlVoiceTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTextToSpeechLanguage, "field 'rlTextToSpeechLanguage' and method 'onViewClicked'");
    target.rlTextToSpeechLanguage = Utils.castView(view, R.id.rlTextToSpeechLanguage, "field 'rlTextToSpeechLanguage'", RelativeLayout.class);
    viewRlTextToSpeechLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTextToSpeechSettings, "field 'rlTextToSpeechSettings' and method 'onViewClicked'");
    target.rlTextToSpeechSettings = Utils.castView(view, R.id.rlTextToSpeechSettings, "field 'rlTextToSpeechSettings'", RelativeLayout.class);
    viewRlTextToSpeechSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSilentHours, "field 'rlSilentHours' and method 'onViewClicked'");
    target.rlSilentHours = Utils.castView(view, R.id.rlSilentHours, "field 'rlSilentHours'", RelativeLayout.class);
    viewRlSilentHours = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tvLanguage, "field 'tvLanguage'", AppCompatTextView.class);
  }

  /**
   * May run at most once; a second call throws because target is already null.
   */
  @Override
  public void unbind() {
    MasterControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity's views be released; activity code that reads them
    // afterwards gets null.
    target.ivBack = null;
    target.rlToolbar = null;
    target.swMainSwitch = null;
    target.swAppNotification = null;
    target.swCallAnnouncer = null;
    target.swMessageAnnouncer = null;
    target.swTimeAnnouncer = null;
    target.swReminderAnnouncer = null;
    target.llAllSwitches = null;
    target.swSaveHistory = null;
    target.swShakeDevice = null;
    target.swScreenOff = null;
    target.rlVoiceTest = null;
    target.rlTextToSpeechLanguage = null;
    target.rlTextToSpeechSettings = null;
    target.rlSilentHours = null;
    target.tvLanguage = null;

    // Listeners are removed through the kept references, since the activity fields are already
    // null.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlVoiceTest.setOnClickListener(null);
    viewRlVoiceTest = null;
    viewRlTextToSpeechLanguage.setOnClickListener(null);
    viewRlTextToSpeechLanguage = null;
    viewRlTextToSpeechSettings.setOnClickListener(null);
    viewRlTextToSpeechSettings = null;
    viewRlSilentHours.setOnClickListener(null);
    viewRlSilentHours = null;
  }
}
