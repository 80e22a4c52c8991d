/*
 * Connects an AppNotificationFragment to its inflated layout and later disconnects it. The
 * constructor finds each view by id in the source view, casts it to the field's type and assigns
 * it to the fragment; any missing id makes the lookup throw instead of leaving a null field. Six
 * of these views also get a click listener that forwards to the fragment's onViewClicked, and the
 * binding keeps its own reference to each of them. unbind nulls the fragment's fields, then uses
 * those saved references to remove the listeners, and it may be called only once per binding.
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

public class AppNotificationFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and that null is the marker that rejects a
     * second unbind.
     */
    private AppNotificationFragment target;

    /**
     * The clickable views are held here as well as in the fragment, because unbind clears the
     * fragment's fields before removing listeners and still needs these views for that.
     */
    private View ivBackView;
    private View rlSelectAppsView;
    private View rlHeadphoneOnView;
    private View rlHeadphoneOffView;
    private View rlCustomAppMsgView;
    private View rlRepeatAnnouncementView;

    public AppNotificationFragment_ViewBinding(final AppNotificationFragment target, View source) {
        this.target = target;

        // Reused for each clickable view, since the found view is used three times: cast into the
        // fragment field, saved here and given a listener.
        View view;
        target.swAppNotification = Utils.findRequiredViewAsType(source, R.id.swAppNotification,
                "field 'swAppNotification'", SwitchCompat.class);
        target.tvAppNotification = Utils.findRequiredViewAsType(source, R.id.tvAppNotification,
                "field 'tvAppNotification'", AppCompatTextView.class);
        // The description names both the field and the method, so a missing id produces an error
        // that mentions both uses of the view.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        // The debouncing listener drops a click that arrives too soon after the previous one, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The toolbar is bound without a listener, so no extra reference is kept for it.
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar,
                "field 'rlToolbar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rlSelectApps, "field 'rlSelectApps' and method 'onViewClicked'");
        target.rlSelectApps = Utils.castView(view, R.id.rlSelectApps, "field 'rlSelectApps'", RelativeLayout.class);
        rlSelectAppsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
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
        view = Utils.findRequiredView(source, R.id.rlCustomAppMsg, "field 'rlCustomAppMsg' and method 'onViewClicked'");
        target.rlCustomAppMsg = Utils.castView(view, R.id.rlCustomAppMsg, "field 'rlCustomAppMsg'", RelativeLayout.class);
        rlCustomAppMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlRepeatAnnouncement, "field 'rlRepeatAnnouncement' and method 'onViewClicked'");
        target.rlRepeatAnnouncement = Utils.castView(view, R.id.rlRepeatAnnouncement, "field 'rlRepeatAnnouncement'", RelativeLayout.class);
        rlRepeatAnnouncementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two text views only display values and have no listeners to remove later.
        target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tvRepeat,
                "field 'tvRepeat'", AppCompatTextView.class);
        target.tvSelectedApps = Utils.findRequiredViewAsType(source, R.id.tvSelectedApps,
                "field 'tvSelectedApps'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local so the field can be cleared before the fragment's fields
        // are nulled.
        AppNotificationFragment target = this.target;
        // A second unbind on the same binding finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.swAppNotification = null;
        target.tvAppNotification = null;
        target.ivBack = null;
        target.rlToolbar = null;
        target.rlSelectApps = null;
        target.rlHeadphoneOn = null;
        target.rlHeadphoneOff = null;
        target.rlCustomAppMsg = null;
        target.rlRepeatAnnouncement = null;
        target.tvRepeat = null;
        target.tvSelectedApps = null;

        // Each listener is removed through the saved view, because the fragment's fields are
        // already null; removing it also drops the anonymous listener that refers to the fragment.
        this.ivBackView.setOnClickListener(null);
        ivBackView = null;
        this.rlSelectAppsView.setOnClickListener(null);
        rlSelectAppsView = null;
        this.rlHeadphoneOnView.setOnClickListener(null);
        rlHeadphoneOnView = null;
        this.rlHeadphoneOffView.setOnClickListener(null);
        rlHeadphoneOffView = null;
        this.rlCustomAppMsgView.setOnClickListener(null);
        rlCustomAppMsgView = null;
        this.rlRepeatAnnouncementView.setOnClickListener(null);
        rlRepeatAnnouncementView = null;
    }
}
