/*
 * Connects the silent-hours layout to SilentHoursActivity. The back icon, the reset label and the
 * preset label are bound as fields and have their clicks forwarded to the activity's
 * onViewClicked. The toolbar, the days header and the hour list are bound as fields only. unbind()
 * reverses all of this once; a second call throws.
 */
package com.sm.announcer.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.sm.announcer.R;

public class SilentHoursActivity_ViewBinding implements Unbinder {

    private SilentHoursActivity target;

    /**
     * The three clickable views, held so that unbind() can remove their listeners.
     */
    private View ivBackView,
            ctvResetView,
            ctvPresetView;

    /**
     * Must run after the activity's layout is set, because every lookup is required and throws if
     * an id is missing or has the wrong type.
     */
    public SilentHoursActivity_ViewBinding(final SilentHoursActivity target, View source) {
        this.target = target;

        View view;
        // All three clickable views forward to the same onViewClicked, which dispatches on the
        // view id to finish, reset or preset.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctvReset, "field 'ctvReset' and method 'onViewClicked'");
        target.ctvReset = Utils.castView(view, R.id.ctvReset, "field 'ctvReset'", AppCompatTextView.class);
        ctvResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctvPreset, "field 'ctvPreset' and method 'onViewClicked'");
        target.ctvPreset = Utils.castView(view, R.id.ctvPreset, "field 'ctvPreset'", AppCompatTextView.class);
        ctvPresetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // crvTimeCheckboxes has to be bound here before the activity's init() runs, since init()
        // configures it and sets its adapter.
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", RelativeLayout.class);
        target.llDays = Utils.findRequiredViewAsType(source, R.id.llDays, "field 'llDays'", LinearLayout.class);
        target.crvTimeCheckboxes = Utils.findRequiredViewAsType(source, R.id.crvTimeCheckboxes, "field 'crvTimeCheckboxes'", CustomRecyclerView.class);
    }

    @Override
    public void unbind() {
        SilentHoursActivity target = this.target;
        // target being null means unbind() has already run.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivBack = null;
        target.ctvReset = null;
        target.ctvPreset = null;
        target.rlToolbar = null;
        target.llDays = null;
        target.crvTimeCheckboxes = null;
        // Removing the listeners drops the anonymous objects that capture the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ctvResetView.setOnClickListener(null);
        ctvResetView = null;
        ctvPresetView.setOnClickListener(null);
        ctvPresetView = null;
    }
}
