/*
 * Wires MainActivity's views from an inflated layout and later undoes that wiring. The constructor
 * looks up fourteen views by ID under source and stores each in the matching field of target.
 * Eleven of them also get a click listener that forwards to target.onViewClicked, and those eleven
 * are kept in this object's own fields as well. unbind is meant to run once after construction: it
 * nulls target's fields and detaches the listeners, and a second call throws.
 */
package com.sm.announcer.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.announcer.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first thing in unbind; a null value here is what marks
     * the bindings as already released.
     */
    private MainActivity target;

    /**
     * Each clickable view is held here as well as on target, because unbind nulls target's fields
     * before it detaches the listeners and still needs these references to do so.
     */
    private View viewIvAppCenter;

    private View viewIvInApp;

    private View viewIvEnd;

    private View viewRlAppNotification;

    private View viewRlBatteryStatus;

    private View viewRlCall;

    private View viewRlMessage;

    private View viewRlTime;

    private View viewRlReminder;

    private View viewRlSettings;

    private View viewRlMasterControl;

    /**
     * source is the root searched for every ID. Each required lookup throws if its ID is absent,
     * and the quoted description names the field and method in that error. Views are bound in the
     * listed order, so one missing view stops every binding after it.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView returns a plain View, so the same reference can be cast into the field
        // and also receive the listener; castView then checks that it really is an
        // AppCompatImageView.
        view = Utils.findRequiredView(source, R.id.ivAppCenter, "field 'ivAppCenter' and method 'onViewClicked'");
        target.ivAppCenter = Utils.castView(view, R.id.ivAppCenter, "field 'ivAppCenter'", AppCompatImageView.class);
        viewIvAppCenter = view;
        // Butter Knife's DebouncingOnClickListener drops a click that arrives while an earlier one
        // is still being dispatched, so a quick double tap reaches onViewClicked once. All eleven
        // clickable views share that one handler, which tells them apart by the View passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views are found and cast in one step and get no listener, so unbind only
        // has to null their fields.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.ivInApp, "field 'ivInApp' and method 'onViewClicked'");
        target.ivInApp = Utils.castView(view, R.id.ivInApp, "field 'ivInApp'", AppCompatImageView.class);
        viewIvInApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivEnd, "field 'ivEnd' and method 'onViewClicked'");
        target.ivEnd = Utils.castView(view, R.id.ivEnd, "field 'ivEnd'", AppCompatImageView.class);
        viewIvEnd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.rlAppNotification, "field 'rlAppNotification' and method 'onViewClicked'");
        target.rlAppNotification = Utils.castView(view, R.id.rlAppNotification, "field 'rlAppNotification'", RelativeLayout.class);
        viewRlAppNotification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlBatteryStatus, "field 'rlBatteryStatus' and method 'onViewClicked'");
        target.rlBatteryStatus = Utils.castView(view, R.id.rlBatteryStatus, "field 'rlBatteryStatus'", RelativeLayout.class);
        viewRlBatteryStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlCall, "field 'rlCall' and method 'onViewClicked'");
        target.rlCall = Utils.castView(view, R.id.rlCall, "field 'rlCall'", RelativeLayout.class);
        viewRlCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlMessage, "field 'rlMessage' and method 'onViewClicked'");
        target.rlMessage = Utils.castView(view, R.id.rlMessage, "field 'rlMessage'", RelativeLayout.class);
        viewRlMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlTime, "field 'rlTime' and method 'onViewClicked'");
        target.rlTime = Utils.castView(view, R.id.rlTime, "field 'rlTime'", RelativeLayout.class);
        viewRlTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlReminder, "field 'rlReminder' and method 'onViewClicked'");
        target.rlReminder = Utils.castView(view, R.id.rlReminder, "field 'rlReminder'", RelativeLayout.class);
        viewRlReminder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlSettings, "field 'rlSettings' and method 'onViewClicked'");
        target.rlSettings = Utils.castView(view, R.id.rlSettings, "field 'rlSettings'", RelativeLayout.class);
        viewRlSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlMasterControl, "field 'rlMasterControl' and method 'onViewClicked'");
        target.rlMasterControl = Utils.castView(view, R.id.rlMasterControl, "field 'rlMasterControl'", RelativeLayout.class);
        viewRlMasterControl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rlAds is bound last and without a listener, so nothing is stored for it on this object.
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // target is copied to a local and the field is cleared before any other cleanup. A
        // repeated call therefore fails at the null check with IllegalStateException instead of
        // running the cleanup twice.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling target's view fields lets the views be released even while the activity object
        // itself is still referenced.
        target.ivAppCenter = null;
        target.tvToolbarTitle = null;
        target.ivInApp = null;
        target.ivEnd = null;
        target.tbMain = null;
        target.rlAppNotification = null;
        target.rlBatteryStatus = null;
        target.rlCall = null;
        target.rlMessage = null;
        target.rlTime = null;
        target.rlReminder = null;
        target.rlSettings = null;
        target.rlMasterControl = null;
        target.rlAds = null;

        // Each anonymous listener holds target, so removing it from the view breaks that link.
        // Only the eleven views that got listeners appear here.
        viewIvAppCenter.setOnClickListener(null);
        viewIvAppCenter = null;
        viewIvInApp.setOnClickListener(null);
        viewIvInApp = null;
        viewIvEnd.setOnClickListener(null);
        viewIvEnd = null;
        viewRlAppNotification.setOnClickListener(null);
        viewRlAppNotification = null;
        viewRlBatteryStatus.setOnClickListener(null);
        viewRlBatteryStatus = null;
        viewRlCall.setOnClickListener(null);
        viewRlCall = null;
        viewRlMessage.setOnClickListener(null);
        viewRlMessage = null;
        viewRlTime.setOnClickListener(null);
        viewRlTime = null;
        viewRlReminder.setOnClickListener(null);
        viewRlReminder = null;
        viewRlSettings.setOnClickListener(null);
        viewRlSettings = null;
        viewRlMasterControl.setOnClickListener(null);
        viewRlMasterControl = null;
    }
}
