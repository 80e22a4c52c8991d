/*
 * Shows one of six feature fragments in frag_container, chosen by a name passed in the launching
 * intent, with a banner ad area alongside. onCreate starts loading banner and interstitial ads and
 * then lets init perform the fragment swap. A back press either puts a fresh ReminderFragment in
 * the container, when setCurrentFragment has stored a fragment, or shows the interstitial and
 * leaves. onComplete, the BasePresenter callback, loads the banner or hides its container
 * depending on AdHelper.adsEnabled.
 */
package com.sm.announcer.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import app.ads.AdHelper;

import interfaces.BasePresenter;

import com.sm.announcer.R;
import com.sm.announcer.fragments.AppNotificationFragment;
import com.sm.announcer.fragments.BatteryStatusFragment;
import com.sm.announcer.fragments.CallFragment;
import com.sm.announcer.fragments.MessageFragment;
import com.sm.announcer.fragments.ReminderFragment;
import com.sm.announcer.fragments.TimeFragment;

public class MainFragmentsControlActivity extends BaseActivity implements BasePresenter {

    /**
     * Filled in by MainFragmentsControlActivity_ViewBinding; the banner ad is placed inside this
     * layout.
     */
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    /**
     * Stays null until setCurrentFragment is called; while it is set, a back press keeps the user
     * on this screen.
     */
    Fragment currentFragment;

    /**
     * The intent must carry the extra keyed by the open_fragment string resource, and its value is
     * compared with the six fragment names. For example, "CallFragment" replaces the container
     * content with a new CallFragment. A value matching none of them leaves frag_container as the
     * layout defines it.
     */
    private void init() {
        if (getIntent().getStringExtra(getString(R.string.open_fragment)).equals("AppNotificationFragment")) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, new AppNotificationFragment()).commit();
        } else if (getIntent().getStringExtra(getString(R.string.open_fragment)).equals("BatteryStatusFragment")) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, new BatteryStatusFragment()).commit();
        } else if (getIntent().getStringExtra(getString(R.string.open_fragment)).equals("CallFragment")) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, new CallFragment()).commit();
        } else if (getIntent().getStringExtra(getString(R.string.open_fragment)).equals("MessageFragment")) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, new MessageFragment()).commit();
        } else if (getIntent().getStringExtra(getString(R.string.open_fragment)).equals("TimeFragment")) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, new TimeFragment()).commit();
        } else if (getIntent().getStringExtra(getString(R.string.open_fragment)).equals("ReminderFragment")) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, new ReminderFragment()).commit();
        }
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_main_fragments_control;
    }

    @Override
    protected BasePresenter getAdCallback() {
        return null;
    }

    public void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    @Override
    public void onBackPressed() {
        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, new ReminderFragment()).commit();
        } else {
            AdHelper.showInterstitial(MainFragmentsControlActivity.this);
            super.onBackPressed();
        }
    }

    @Override
    public void onComplete() {
        if (AdHelper.adsEnabled) {
            AdHelper.loadAdaptiveBanner(rlAds, MainFragmentsControlActivity.this);
        } else {
            rlAds.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both ad calls receive this activity, and the banner call also uses rlAds, so they run
        // after super.onCreate. They are issued before init picks the fragment.
        AdHelper.loadAdaptiveBanner(rlAds, MainFragmentsControlActivity.this);
        AdHelper.loadInterstitial(MainFragmentsControlActivity.this);

        init();
    }
}
