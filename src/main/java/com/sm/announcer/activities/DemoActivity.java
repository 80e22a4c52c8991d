/*
 * Shows a promotion screen filled from stored ad data: a logo, a description and one or two button
 * labels. One button opens the given URL and skip goes to MainActivity. onCreate reads the stored
 * JSON, parses it with Gson and fills the views, and goes straight to MainActivity when nothing
 * parses. Back on this screen closes the whole task.
 */
package com.sm.announcer.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.model.AdDataResponse;
import com.common.module.model.ChangeStatus;
import com.google.gson.Gson;
import com.sm.announcer.R;

import com.bumptech.glide.Glide;
import interfaces.BasePresenter;
import app.ads.AdDataStorage;

public class DemoActivity extends BaseActivity {
    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tvDescription)
    AppCompatTextView tvDescription;
    @BindView(R.id.tvNavigate)
    AppCompatTextView tvNavigate;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    AdDataResponse adData;

    /**
     * A null or empty URL does nothing, and any failure, such as no app handling the intent, is
     * swallowed so the user stays on this screen.
     */
    private void openPlayStore(String playStoreUrl) {
        try {
            if (!TextUtils.isEmpty(playStoreUrl)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(playStoreUrl));
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected BasePresenter getAdCallback() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // finishAffinity also closes the activities below this one in the task, so back exits
        // instead of returning to an earlier screen.
        finishAffinity();
    }

    private void openMainActivity() {
        // Launches with comeFromDemo set to true; finish removes this screen, so back from
        // MainActivity does not return here.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("comeFromDemo", true);
        startActivity(intent);
        finish();
    }

    private void init() {
        String json = AdDataStorage.readAdData(this);
        adData = new Gson().fromJson(json, AdDataResponse.class);
        // A missing or unreadable file parses to null: there is nothing to show, so go on as skip does.
        if (adData == null) {
            openMainActivity();
            return;
        }
        ChangeStatus changeStatus = adData.getChangeStatus();
        // Logo loading errors are caught and logged, so the text views are still filled.
        try {
            Glide.with(this).load(changeStatus.getAppLogo()).into(ivLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvDescription.setText(changeStatus.getDescription());
        // A label with exactly one ## separator is split in two: "Pro##Install" puts "Pro" in
        // tvName and "Install" in tvNavigate. Otherwise the whole text goes to tvNavigate and
        // tvName keeps its layout text.
        if (changeStatus.getButtonText().split("##").length == 2) {
            String[] values = changeStatus.getButtonText().split("##");
            tvName.setText(values[0]);
            tvNavigate.setText(values[1]);
        } else {
            tvNavigate.setText(changeStatus.getButtonText());
        }
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_demo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @OnClick({R.id.tvNavigate, R.id.tvSkip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSkip:
                openMainActivity();
                break;
            case R.id.tvNavigate:
                // The URL is read from the parsed ad data at each tap.
                openPlayStore(adData.getChangeStatus().getPlayStoreUrl());
                break;
        }
    }

    @OnClick(R.id.tvNavigate)
    public void onViewClicked() {
    }
}
