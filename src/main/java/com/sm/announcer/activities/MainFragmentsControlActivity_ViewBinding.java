/*
 * Binds MainFragmentsControlActivity's single ad container, rlAds, from the inflated layout and
 * nulls it again on unbind.
 */
package com.sm.announcer.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.announcer.R;

public class MainFragmentsControlActivity_ViewBinding implements Unbinder {
    private MainFragmentsControlActivity target;

    public MainFragmentsControlActivity_ViewBinding(MainFragmentsControlActivity target, View source) {
        this.target = target;

        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing target before anything else makes a second unbind call fail at the null check.
        MainFragmentsControlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlAds = null;
    }
}
