/*
 * Connects a BatteryStatusFragment to its inflated layout and later disconnects it. The
 * constructor finds each view by id in the source view, casts it to the field's type and assigns
 * it to the fragment, throwing if an id is missing. Five of these views get a click listener that
 * forwards to the fragment's onViewClicked, the same ids that method's OnClick annotation names,
 * and the binding keeps its own reference to each. unbind nulls all twelve fragment fields, then
 * removes the listeners through the saved references, and it may be called only once.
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

public class BatteryStatusFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null, and a later unbind then throws.
     */
    private BatteryStatusFragment target;

    /**
     * The clickable views are kept here because unbind nulls the fragment's fields before it
     * removes their listeners.
     */
    private View rlHeadphoneOnView;
    private View rlHeadphoneOffView;

    private View rlRepeatAnnouncementView;
    private View rlWhenToAnnounceView;
    private View ivBackView;

    public BatteryStatusFragment_ViewBinding(final BatteryStatusFragment target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so an error for a missing id
        // mentions both uses of the view.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        // The debouncing listener drops a click that comes too soon after the previous one, so a
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The five switches get no listener here; the fragment attaches its own checked-change
        // listener in loadSettings.
        target.swPowerConnected = Utils.findRequiredViewAsType(source, R.id.swPowerConnected,
                "field 'swPowerConnected'", SwitchCompat.class);
        target.swPowerDisconnected = Utils.findRequiredViewAsType(source, R.id.swPowerDisconnected,
                "field 'swPowerDisconnected'", SwitchCompat.class);
        target.swLowBattery = Utils.findRequiredViewAsType(source, R.id.swLowBattery,
                "field 'swLowBattery'", SwitchCompat.class);
        target.swFullBattery = Utils.findRequiredViewAsType(source, R.id.swFullBattery,
                "field 'swFullBattery'", SwitchCompat.class);
        target.swAnnounceBatteryLevel = Utils.findRequiredViewAsType(source, R.id.swAnnounceBatteryLevel,
                "field 'swAnnounceBatteryLevel'", SwitchCompat.class);
        target.tvWhenToAnnounce = Utils.findRequiredViewAsType(source, R.id.tvWhenToAnnounce,
                "field 'tvWhenToAnnounce'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.rlHeadphoneOn, "field 'rlHeadphoneOn' and method 'onViewClicked'");
        target.rlHeadphoneOn = Utils.castView(view, R.id.rlHeadphoneOn, "field 'rlHeadphoneOn'", RelativeLayout.class);
        rlHeadphoneOnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlHeadphoneOff,
                "field 'rlHeadphoneOff' and method 'onViewClicked'");
        target.rlHeadphoneOff = Utils.castView(view, R.id.rlHeadphoneOff, "field 'rlHeadphoneOff'", RelativeLayout.class);
        rlHeadphoneOffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // tvRepeat only displays a label, so no extra reference is kept for it.
        target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tvRepeat,
                "field 'tvRepeat'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.rlRepeatAnnouncement, "field 'rlRepeatAnnouncement' and method 'onViewClicked'");
        target.rlRepeatAnnouncement = Utils.castView(view, R.id.rlRepeatAnnouncement, "field 'rlRepeatAnnouncement'", RelativeLayout.class);
        rlRepeatAnnouncementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlWhenToAnnounce, "field 'rlWhenToAnnounce' and method 'onViewClicked'");
        target.rlWhenToAnnounce = Utils.castView(view, R.id.rlWhenToAnnounce, "field 'rlWhenToAnnounce'", RelativeLayout.class);
        rlWhenToAnnounceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local so the field can be cleared first while the fragment's
        // fields are still reachable.
        BatteryStatusFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first means a second unbind fails at the null check instead of running
        // again.
        this.target = null;
        target.ivBack = null;
        target.swPowerConnected = null;
        target.swPowerDisconnected = null;
        target.swLowBattery = null;
        target.swFullBattery = null;
        target.swAnnounceBatteryLevel = null;
        target.tvWhenToAnnounce = null;
        target.rlHeadphoneOn = null;
        target.rlHeadphoneOff = null;
        target.tvRepeat = null;
        target.rlRepeatAnnouncement = null;
        target.rlWhenToAnnounce = null;

        // Listeners are removed through the saved views, since the fragment's fields are already
        // null; this also releases the anonymous listeners that refer to the fragment.
        this.ivBackView.setOnClickListener(null);
        ivBackView = null;
        this.rlHeadphoneOnView.setOnClickListener(null);
        rlHeadphoneOnView = null;
        this.rlHeadphoneOffView.setOnClickListener(null);
        rlHeadphoneOffView = null;
        this.rlRepeatAnnouncementView.setOnClickListener(null);
        rlRepeatAnnouncementView = null;
        this.rlWhenToAnnounceView.setOnClickListener(null);
        rlWhenToAnnounceView = null;
    }
}
