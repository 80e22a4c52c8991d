/*
 * Connects the settings screen's layout to SettingActivity: the constructor finds each required
 * view in the inflated hierarchy, stores the typed views in the activity's fields, and routes
 * clicks on nine of them to the activity's single onViewClicked(View) handler. The nine clicked
 * views are also kept here so that unbind() can detach their listeners. The expected order is one
 * constructor call once the layout is set, then at most one unbind(); after that the activity's
 * view fields are null.
 */
package com.sm.announcer.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.announcer.R;

public class SettingActivity_ViewBinding implements Unbinder {

    /**
     * Activity that receives the bound views; it is set to null by unbind(), which is how a second
     * unbind() is detected.
     */
    private SettingActivity target;

    /**
     * Views that carry click listeners, held so unbind() can remove the listeners without looking
     * the views up again.
     */
    private View icBackView,
            llRateAppView,
            llShareAppView,
            llLicensesView,
            llConsentView,
            llInAppView,
            llPrivacyView,
            llCheckUpdateView,
            llLanguageView;

    /**
     * Throws if any id is missing from source or has the wrong type, so a layout change that drops
     * one of these ids fails here rather than at the first click.
     */
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description in its message when the id is absent;
        // castView then checks that the view is an AppCompatImageView before it is assigned to the
        // field.
        view = Utils.findRequiredView(source, R.id.icBack, "field 'icBack' and method 'onViewClicked'");
        target.icBack = Utils.castView(view, R.id.icBack, "field 'icBack'", AppCompatImageView.class);
        icBackView = view;
        // The debouncing listener passes on a click only when no other debounced click is in
        // progress, and every bound view forwards to the same onViewClicked, which has to tell the
        // views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The toolbar and the ads container are bound as fields only; they get no click listener
        // and are not in the listener list that unbind() clears.
        target.rlToolBar = Utils.findRequiredViewAsType(source, R.id.rlToolBar, "field 'rlToolBar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.llRateApp, "field 'llRateApp' and method 'onViewClicked'");
        target.llRateApp = Utils.castView(view, R.id.llRateApp, "field 'llRateApp'", LinearLayout.class);
        llRateAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llShareApp, "field 'llShareApp' and method 'onViewClicked'");
        target.llShareApp = Utils.castView(view, R.id.llShareApp, "field 'llShareApp'", LinearLayout.class);
        llShareAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llLicenses, "field 'llLicenses' and method 'onViewClicked'");
        target.llLicenses = Utils.castView(view, R.id.llLicenses, "field 'llLicenses'", LinearLayout.class);
        llLicensesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llConsent, "field 'llConsent' and method 'onViewClicked'");
        target.llConsent = Utils.castView(view, R.id.llConsent, "field 'llConsent'", LinearLayout.class);
        llConsentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llInApp, "field 'llInApp' and method 'onViewClicked'");
        target.llInApp = Utils.castView(view, R.id.llInApp, "field 'llInApp'", LinearLayout.class);
        llInAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llPrivacy, "field 'llPrivacy' and method 'onViewClicked'");
        target.llPrivacy = Utils.castView(view, R.id.llPrivacy, "field 'llPrivacy'", LinearLayout.class);
        llPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        // llCheckUpdate and llLanguage are bound for clicks only, so the activity has no field for
        // them and only the locally held views reference them.
        view = Utils.findRequiredView(source, R.id.llCheckUpdate, "method 'onViewClicked'");
        llCheckUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llLanguage, "method 'onViewClicked'");
        llLanguageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is used so this.target can be cleared before the activity's fields are
        // reset.
        SettingActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind() call hit the IllegalStateException above.
        this.target = null;
        target.icBack = null;
        target.rlToolBar = null;
        target.llRateApp = null;
        target.llShareApp = null;
        target.llLicenses = null;
        target.llConsent = null;
        target.llInApp = null;
        target.llPrivacy = null;
        target.rlAds = null;
        // Removing each listener drops the anonymous listener that captures the activity, so the
        // views no longer hold a reference to it.
        icBackView.setOnClickListener(null);
        icBackView = null;
        llRateAppView.setOnClickListener(null);
        llRateAppView = null;
        llShareAppView.setOnClickListener(null);
        llShareAppView = null;
        llLicensesView.setOnClickListener(null);
        llLicensesView = null;
        llConsentView.setOnClickListener(null);
        llConsentView = null;
        llInAppView.setOnClickListener(null);
        llInAppView = null;
        llPrivacyView.setOnClickListener(null);
        llPrivacyView = null;
        llCheckUpdateView.setOnClickListener(null);
        llCheckUpdateView = null;
        llLanguageView.setOnClickListener(null);
        llLanguageView = null;
    }
}
