/*
 * Lists saved announcement history from TblHistory in a recycler view, lets the user delete
 * entries and shows banner and interstitial ads. Rows are loaded once in onCreate, deletions come
 * back from the adapter through onDeleteRequested, and onComplete from BaseActivity decides
 * whether the banner area stays or is hidden.
 */
package com.sm.announcer.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.storage.AppPref;
import com.common.module.view.CustomRecyclerView;
import com.sm.announcer.R;
import com.sm.announcer.adapters.VoiceHistoryListAdapter;
import com.sm.announcer.datalayers.storage.tables.TblHistory;

import app.ads.AdHelper;
import interfaces.BasePresenter;
import models.HistoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the adapter's delete listener and the ad callback that getAdCallback returns.
 */
public class VoiceHistoryActivity extends BaseActivity implements VoiceHistoryListAdapter.VoiceHistoryListener, BasePresenter {
    @BindView(R.id.btnEmpty)
    AppCompatButton btnEmpty;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.ivEmptyImage)
    AppCompatImageView ivEmptyImage;
    TblHistory tblHistory;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.rvAnnouncementHistory)
    CustomRecyclerView rvAnnouncementHistory;
    @BindView(R.id.tvEmptyDescription)
    AppCompatTextView tvEmptyDescription;
    @BindView(R.id.tvEmptyTitle)
    AppCompatTextView tvEmptyTitle;
    private VoiceHistoryListAdapter adapter;
    /**
     * Starts empty; after onCreate it refers to the adapter's own list.
     */
    private List<HistoryItem> historyItems = new ArrayList();

    /**
     * The empty view and its texts are set before any data arrives, so an empty table shows
     * llEmptyViewMain with the no-history texts.
     */
    private void setupRecyclerView() {
        this.rvAnnouncementHistory.setLayoutManager(new LinearLayoutManager(this));
        this.rvAnnouncementHistory.setEmptyView(this.llEmptyViewMain);
        this.adapter = new VoiceHistoryListAdapter(this.historyItems, this, this);
        this.rvAnnouncementHistory.setAdapter(this.adapter);
        this.rvAnnouncementHistory.setEmptyData(getString(R.string.no_data_title_text), getString(R.string.no_history), R.drawable.ic_cloud_sad, false);
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_voice_history;
    }

    @Override
    public void onDeleteRequested(int position) {
        // position must index historyItems, which onCreate and this method keep equal to the
        // adapter's own list, so both agree on order.
        HistoryItem historyItem = this.historyItems.get(position);
        // The row is deleted from storage by its id first, then from the adapter, and historyItems
        // is then re-read from the adapter.
        this.tblHistory.removeDataFromTable(historyItem.getId());
        this.adapter.removeItem(historyItem);
        this.historyItems = this.adapter.getItems();
    }

    @Override
    public void onBackPressed() {
        AdHelper.showInterstitial(this);
        AdHelper.showInterstitial(this);
        super.onBackPressed();
    }

    @Override
    protected BasePresenter getAdCallback() {
        return this;
    }

    @Override
    public void onComplete() {
        // adsEnabled is set by BaseActivity's billing and consent paths; when it is false the
        // banner container is hidden rather than left empty.
        if (AdHelper.adsEnabled) {
            AdHelper.loadAdaptiveBanner(this.rlAds, this);
        } else {
            this.rlAds.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The banner is requested here whatever adsEnabled is; onComplete may hide the container
        // later.
        AdHelper.loadAdaptiveBanner(this.rlAds, this);
        AdHelper.loadInterstitial(this);
        this.rvAnnouncementHistory.setHasFixedSize(false);
        // The adapter must exist before setItems below. It starts on the still-empty historyItems.
        setupRecyclerView();
        this.tblHistory = new TblHistory(this);
        AppPref.getInstance(this);
        this.historyItems.clear();
        List<HistoryItem> allDataFromDetails = this.tblHistory.getAllDataFromDetails();
        this.historyItems = allDataFromDetails;
        this.adapter.setItems(allDataFromDetails);
        // From here on, historyItems is the adapter's list rather than the table result.
        this.historyItems = this.adapter.getItems();
        this.rvAnnouncementHistory.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        this.rvAnnouncementHistory.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any item other than home goes to the superclass. Home behaves like back, interstitial
        // included.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    /**
     * The back image finishes directly, without the interstitial that onBackPressed shows.
     */
    @OnClick({R.id.ivBack})
    public void onViewClicked() {
        finish();
    }
}
