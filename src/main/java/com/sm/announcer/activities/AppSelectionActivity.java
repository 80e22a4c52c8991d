/*
 * Lets the user split the device's launchable apps into a selected and a not-selected list, and
 * keeps each app's choice as a 0/1 flag in the TblInstalledApplications table. On create, the
 * activity wires the search box and both lists. If the table is empty, InitialLoadTask fills it
 * from the package manager; if it already has rows, they appear at once and SyncInstalledAppsTask
 * adds newly found apps. A tap on a row flips its flag, moves the app between the in-memory lists,
 * writes the flag back and refreshes the counters and the stored "selected_apps_size" value. The
 * header toggle runs SelectAllTask or, after a confirm dialog, DeselectAllTask; each rewrites the
 * flags in the background and swaps the lists in onPostExecute.
 */
package com.sm.announcer.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.storage.AppPref;
import com.common.module.view.CustomRecyclerView;
import com.sm.announcer.R;
import com.sm.announcer.adapters.InstalledApplicationListAdapter;
import com.sm.announcer.adapters.SelectedApplicationListAdapter;
import com.sm.announcer.datalayers.storage.tables.TblInstalledApplications;
import com.tuyenmonkey.mkloader.MKLoader;

import logging.Logger;
import interfaces.BasePresenter;
import app.ads.DialogUtils;
import app.ads.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Both adapters report row taps back here, through onAppAction and onSelectedAppAction; each path
 * has to keep the two lists and the table in step.
 */
public class AppSelectionActivity extends BaseActivity implements InstalledApplicationListAdapter.OnAppActionListener, SelectedApplicationListAdapter.OnSelectedAppActionListener {
    @BindView(R.id.btnEmpty)
    AppCompatButton btnEmpty;
    @BindView(R.id.crvSelectedAppsList)
    CustomRecyclerView crvSelectedAppsList;
    @BindView(R.id.edtSearch)
    AppCompatEditText edtSearch;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.ivDeleteAll)
    AppCompatImageView ivDeleteAll;
    @BindView(R.id.ivEmptyImage)
    AppCompatImageView ivEmptyImage;
    @BindView(R.id.ivSearch)
    AppCompatImageView ivSearch;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.mkProgress)
    MKLoader mkProgress;
    @BindView(R.id.mkProgressBar)
    MKLoader mkProgressBar;
    @BindView(R.id.mkProgressBar2)
    MKLoader mkProgressBar2;
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    @BindView(R.id.rlMainParent)
    RelativeLayout rlMainParent;
    @BindView(R.id.rlNotSelectedApps)
    RelativeLayout rlNotSelectedApps;
    @BindView(R.id.rlSelectedApps)
    RelativeLayout rlSelectedApps;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.rlToolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.rvALLAppsList)
    CustomRecyclerView rvALLAppsList;
    @BindView(R.id.tvAppsNotSelected)
    AppCompatTextView tvAppsNotSelected;
    @BindView(R.id.tvAppsSelected)
    AppCompatTextView tvAppsSelected;
    @BindView(R.id.tvEmptyDescription)
    AppCompatTextView tvEmptyDescription;
    @BindView(R.id.tvEmptyTitle)
    AppCompatTextView tvEmptyTitle;
    @BindView(R.id.tvSelection)
    AppCompatTextView tvSelection;
    /**
     * Adapter for the not-selected list; created in setupAllAppsList before loadApps, which calls
     * setApps on it.
     */
    InstalledApplicationListAdapter installedAdapter;
    SelectedApplicationListAdapter selectedAdapter;
    /**
     * Persistent store of launchable apps with their 0/1 selection flag; the in-memory lists are
     * rebuilt from it after each background task.
     */
    TblInstalledApplications installedAppsTable;
    /**
     * Apps whose flag is 1, shown in crvSelectedAppsList. reloadSelectedApps and the tasks replace
     * it wholesale, so the adapter only sees the new list once setApps is called.
     */
    List<models.AppInfo> selectedApps = new ArrayList();
    Context context;
    /**
     * Apps shown in the main list, normally those with flag 0. loadApps briefly fills it with
     * every table row until the sync task splits them by flag.
     */
    private List<models.AppInfo> installedApps = new ArrayList();
    /**
     * Reused buffer of filter matches, handed to installedAdapter while a search term is present.
     */
    private final List<models.AppInfo> searchResults = new ArrayList();
    /**
     * Holds "selected_apps_size", the count of selected apps, written after every change.
     */
    private AppPref prefs;

    /**
     * Case-insensitive ordering by label, so "maps" sorts before "Zoom".
     */
    private static int compareByName(models.AppInfo o1, models.AppInfo o2) {
        return o1.getAppName().compareToIgnoreCase(o2.getAppName());
    }

    /**
     * With a non-empty table, the stored rows appear at once, sorted by name, and a sync task then
     * adds new apps and splits the rows by flag. With an empty table, InitialLoadTask fills it
     * first. Both tasks are started with execute(), the default serial executor.
     */
    private void loadApps() {
        if (installedAppsTable.getAllDataFromInstallApps().size() > 0) {
            installedApps = installedAppsTable.getAllDataFromInstallApps();
            Collections.sort(installedApps, new Comparator<models.AppInfo>() {
                @Override
                public int compare(models.AppInfo o1, models.AppInfo o2) {
                    return AppSelectionActivity.compareByName(o1, o2);
                }
            });
            installedAdapter.setApps(installedApps);
            new SyncInstalledAppsTask().execute(new String[0]);
            return;
        }
        // First run: nothing is stored yet, so the spinner shows while launcher entries are
        // inserted.
        new InitialLoadTask().execute(new String[0]);
    }

    private void init() {
        context = this;
        installedAppsTable = new TblInstalledApplications(this);
        prefs = AppPref.getInstance(context);
    }

    /**
     * Asks the package manager for activities answering MAIN with the LAUNCHER category; an app
     * with two such activities gives two entries with the same package name. Each entry starts
     * unselected. An entry that fails to build is printed and skipped, so the rest still load.
     * Runs from SyncInstalledAppsTask.doInBackground, off the main thread.
     */
    private List<models.AppInfo> queryLaunchableApps() {
        List<models.AppInfo> apps = new ArrayList<>();
        Intent mainIntent = new Intent("android.intent.action.MAIN", null);
        mainIntent.addCategory("android.intent.category.LAUNCHER");
        List<ResolveInfo> infos = this.context.getPackageManager().queryIntentActivities(mainIntent, 0);

        for (ResolveInfo info : infos) {

            if (info == null || this.context == null) continue;

            try {
                models.AppInfo appInfo = buildAppInfo(info);
                apps.add(appInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return apps;
    }


    /**
     * Same query as queryLaunchableApps, but each entry goes straight into the table instead of
     * into a list. Called only from InitialLoadTask.doInBackground, so installedApps is cleared on
     * a background thread.
     */
    private void storeLaunchableApps() {
        installedApps.clear();
        Intent mainIntent = new Intent("android.intent.action.MAIN", null);
        mainIntent.addCategory("android.intent.category.LAUNCHER");
        List<ResolveInfo> infos = this.context.getPackageManager().queryIntentActivities(mainIntent, 0);
        for (ResolveInfo info : infos) {
            if (info == null || this.context == null) continue;

            try {
                // Stops inserting once the activity is closing; rows already written stay, and the
                // next launch takes the sync path because the table is no longer empty.
                if (isFinishing()) break;

                installedAppsTable.insertData(buildAppInfo(info));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Its signature matches the dialog callback passed as this::deselectAll; the view is ignored.
     * The thread pool executor lets it run even while a task started with execute() is still
     * queued.
     */
    private void deselectAll(View view) {
        new DeselectAllTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Returns false so the touch is not consumed and the touched view still gets its own handling.
     */
    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        AppUtils.hideKeyboard(this, edtSearch);
        return false;
    }

    /**
     * Each keystroke refilters the not-selected list with the trimmed text; an emptied box
     * restores the full list through the same path.
     */
    private void setupSearch() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterApps(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The adapter wraps the installedApps reference current at creation; later reassignments reach
     * it only through setApps.
     */
    private void setupAllAppsList() {
        rvALLAppsList.setHasFixedSize(false);
        rvALLAppsList.setLayoutManager(new LinearLayoutManager(context));
        installedAdapter = new InstalledApplicationListAdapter(installedApps, context, this);
        rvALLAppsList.setAdapter(installedAdapter);
    }

    private void setupSelectedAppsList() {
        crvSelectedAppsList.setHasFixedSize(false);
        crvSelectedAppsList.setLayoutManager(new LinearLayoutManager(context));
        selectedAdapter = new SelectedApplicationListAdapter(selectedApps, this, this);
        crvSelectedAppsList.setAdapter(selectedAdapter);
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_app_selection;
    }

    /**
     * Tap in the main list. A row with flag 1 goes back to installedApps; otherwise it moves to
     * selectedApps. The moved app is appended, so it stays out of name order until the next
     * reload. Refiltering with the current search text keeps the visible list in line with the
     * move. The flag is then written to the table, section visibility follows the list sizes, and
     * the selected count shown and stored is read back from the table.
     */
    @Override
    public void onAppAction(int position, models.AppInfo data) {
        if (data.getIsSelected() == 1) {
            data.setIsSelected(0);
            installedApps.add(data);
            selectedApps.remove(data);
            selectedAdapter.setApps(selectedApps);
            filterApps(edtSearch.getText().toString().trim());
            selectedAdapter.notifyDataSetChanged();
            installedAdapter.notifyDataSetChanged();
        } else {
            data.setIsSelected(1);
            selectedApps.add(data);
            installedApps.remove(data);
            selectedAdapter.setApps(selectedApps);
            filterApps(edtSearch.getText().toString().trim());
            selectedAdapter.notifyDataSetChanged();
            installedAdapter.notifyDataSetChanged();
        }
        installedAppsTable.updateData(data.getPackageName(), data.getIsSelected());
        if (selectedApps.size() == 0) {
            rlSelectedApps.setVisibility(View.GONE);
        } else {
            rlSelectedApps.setVisibility(View.VISIBLE);
        }
        // When nothing is left unselected, the header offers unselect-all; onViewClicked picks its
        // task by comparing this text with select_all.
        if (installedApps.size() == 0) {
            rlNotSelectedApps.setVisibility(View.GONE);
            tvSelection.setText(getString(R.string.txt_unselect_all));
        } else {
            rlNotSelectedApps.setVisibility(View.VISIBLE);
            tvSelection.setText(getString(R.string.select_all));
        }

        prefs.setValue("selected_apps_size", installedAppsTable.getDataFromSelected().size());
        tvAppsSelected.setText(String.valueOf(installedAppsTable.getDataFromSelected().size()).concat(" ").concat(getString(R.string.selected_apps)));
        tvAppsNotSelected.setText(String.valueOf(installedAppsTable.getDataFromNotSelected().size()).concat(" ").concat(getString(R.string.not_selected_apps)));
    }

    /**
     * Mirror of onAppAction for taps in the selected list, with the same flag test and moves. Here
     * the table is written after the visibility update, and the stored and shown selected counts
     * come from selectedApps.size() rather than a table query.
     */
    @Override
    public void onSelectedAppAction(int position, models.AppInfo data) {

        if (data.getIsSelected() == 0) {

            data.setIsSelected(1);
            selectedApps.add(data);
            installedApps.remove(data);
            selectedAdapter.setApps(selectedApps);
            filterApps(edtSearch.getText().toString().trim());
            selectedAdapter.notifyDataSetChanged();
            installedAdapter.notifyDataSetChanged();
        } else {

            data.setIsSelected(0);
            installedApps.add(data);
            selectedApps.remove(data);
            selectedAdapter.setApps(selectedApps);
            filterApps(edtSearch.getText().toString().trim());
            selectedAdapter.notifyDataSetChanged();
            installedAdapter.notifyDataSetChanged();
        }

        if (selectedApps.size() == 0) {
            rlSelectedApps.setVisibility(View.GONE);
        } else {
            rlSelectedApps.setVisibility(View.VISIBLE);
        }
        if (installedApps.size() == 0) {
            rlNotSelectedApps.setVisibility(View.GONE);
            tvSelection.setText(getString(R.string.txt_unselect_all));
        } else {
            rlNotSelectedApps.setVisibility(View.VISIBLE);
            tvSelection.setText(getString(R.string.select_all));
        }

        installedAppsTable.updateData(data.getPackageName(), data.getIsSelected());
        prefs.setValue("selected_apps_size", selectedApps.size());
        tvAppsSelected.setText(String.valueOf(selectedApps.size()).concat(" ").concat(getString(R.string.selected_apps)));
        tvAppsNotSelected.setText(String.valueOf(installedAppsTable.getDataFromNotSelected().size()).concat(" ").concat(getString(R.string.not_selected_apps)));

    }

    /**
     * Replaces selectedApps with the table's flagged rows and pushes the new list to the adapter.
     * It must run after setupSelectedAppsList, as onCreate orders it.
     */
    public void reloadSelectedApps() {
        selectedApps = installedAppsTable.getDataFromSelected();
        Logger.log("qqq", "" + installedApps.size());
        selectedAdapter.setApps(selectedApps);
        if (selectedApps.size() == 0) hideSelectedSection();
    }

    /**
     * The label comes from the package manager and the package name from the resolved activity; a
     * new entry is always unselected.
     */
    public models.AppInfo buildAppInfo(ResolveInfo res) {
        CharSequence label = res.loadLabel(context.getPackageManager());

        String packageName = res.activityInfo.packageName;
        models.AppInfo data = new models.AppInfo();
        data.setAppName(label.toString());
        data.setPackageName(packageName);
        data.setIsSelected(0);

        return data;
    }

    public void hideSelectedSection() {
        rlSelectedApps.setVisibility(View.GONE);
    }


    /**
     * Order matters: the all-apps adapter must exist before loadApps calls setApps on it. The
     * tasks' onPostExecute calls run on the main thread after onCreate returns, by which point
     * selectedAdapter is set too.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
        setupSearch();
        setupAllAppsList();
        loadApps();
        setupUI(findViewById(R.id.rlMainParent));
        setupSelectedAppsList();
        reloadSelectedApps();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The header text doubles as state. If it reads select_all, every unselected app gets flagged;
     * otherwise the user confirms before all flags are cleared.
     */
    @OnClick({R.id.ivBack, R.id.tvSelection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSelection:
                if (tvSelection.getText().toString().equals(getString(R.string.select_all))) {
                    new SelectAllTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    DialogUtils.showDeleteMessageDialog(this,
                            getString(R.string.txt_unselect_all_alert_message_apps),
                            this::deselectAll);
                }
                // Clearing the search fires the TextWatcher, so filterApps("") restores the full
                // list before the task finishes.
                edtSearch.setText("");
                edtSearch.clearFocus();
                break;
        }
    }

    /**
     * Empty text shows all of installedApps. Otherwise each app whose lowercased name contains the
     * lowercased text is copied into searchResults, which becomes the adapter's list. For "ma",
     * "Maps" and "Gmail" match but "Chrome" does not. Apps with an empty name never match.
     */
    public void filterApps(String text) {
        // Guards calls that arrive before setupAllAppsList has created the adapter.
        if (installedAdapter == null || installedApps == null) return;

        if (TextUtils.isEmpty(text)) {
            installedAdapter.setApps(installedApps);
            rvALLAppsList.setEmptyData(getString(R.string.no_data_title_text), false);
        } else {
            // The buffer is emptied before the scan, so matches from the previous term don't
            // linger.
            searchResults.clear();
            installedAdapter.notifyDataSetChanged();
            rvALLAppsList.setEmptyData(getString(R.string.no_data_title_text), false);
            for (int i = 0; i < installedApps.size(); i++) {

                Log.e("Package", "pack" + installedApps.get(i).getPackageName() + ":app:" + installedApps.get(i).getAppName());
                if (TextUtils.isEmpty(installedApps.get(i).getAppName()))
                    continue;
                String label = installedApps.get(i).getAppName().toLowerCase();
                String searchName = text.toLowerCase();
                if (label.contains(searchName)) {
                    searchResults.add(installedApps.get(i));
                } else {
                    searchResults.remove(installedApps.get(i));
                }
            }
            installedAdapter.setApps(searchResults);
        }
    }

    /**
     * Attaches the keyboard-hiding touch listener to every view in the tree except text fields,
     * recursing into each ViewGroup. Tapping anywhere outside the search box dismisses the
     * keyboard, while tapping the box itself leaves it to open.
     */
    public void setupUI(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> hideKeyboardOnTouch(v, event));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    /**
     * Returns null: this screen supplies no presenter to the base class.
     */
    @Override
    protected BasePresenter getAdCallback() {
        return null;
    }

    /**
     * Runs when the table already has rows. It adds launchable apps not yet stored, leaves
     * existing rows and their flags untouched, then rebuilds both lists from the table.
     */
    class SyncInstalledAppsTask extends AsyncTask<String, String, String> {

        List<models.AppInfo> loadedApps = new ArrayList<>();

        /**
         * Existence check by package name against the table.
         */
        private boolean isInDatabase(String packageName) {
            return installedAppsTable.CheckIsDataAlreadyInDBorNot(packageName);
        }

        private static int compareByLabel(models.AppInfo o1, models.AppInfo o2) {
            return o1.getAppName().compareToIgnoreCase(o2.getAppName());
        }

        private static int compareByTitle(models.AppInfo o1, models.AppInfo o2) {
            return o1.getAppName().compareToIgnoreCase(o2.getAppName());
        }

        /**
         * Hides both sections behind the spinner until the table has been reconciled.
         */
        @Override
        protected void onPreExecute() {

            rlSelectedApps.setVisibility(View.GONE);
            rlNotSelectedApps.setVisibility(View.GONE);
            mkProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            loadedApps = queryLaunchableApps();

            // Store launchable apps that are not yet in the table
            if (!loadedApps.isEmpty()) {
                // Every launcher entry is checked, as equal counts can still hide a new app (one
                // uninstalled, another installed). The scan empties loadedApps as it goes.
                for (Iterator<models.AppInfo> iterator = loadedApps.iterator(); iterator.hasNext(); ) {
                    models.AppInfo app = iterator.next();
                    if (!isInDatabase(app.getPackageName())) {
                        installedAppsTable.insertData(app);
                    }
                    iterator.remove();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String string) {
            // The refresh is skipped entirely when this view field is null.
            if (rlNotSelectedApps != null) {
                // Both lists come from the table, split by flag, and are sorted by name. They
                // replace the unsplit list that loadApps showed.
                selectedApps = installedAppsTable.getDataFromSelected();
                installedApps = installedAppsTable.getDataFromNotSelected();
                Collections.sort(installedApps, (o1, o2) -> compareByLabel(o1, o2));
                Collections.sort(selectedApps, (o1, o2) -> compareByTitle(o1, o2));
                installedAdapter.setApps(installedApps);
                selectedAdapter.setApps(selectedApps);
                if (installedApps.size() == 0) {
                    rlNotSelectedApps.setVisibility(View.GONE);
                    tvSelection.setText(getString(R.string.txt_unselect_all));
                } else {
                    rlNotSelectedApps.setVisibility(View.VISIBLE);
                    tvSelection.setText(getString(R.string.select_all));
                }
                if (selectedApps.size() == 0) {
                    rlSelectedApps.setVisibility(View.GONE);
                } else {
                    rlSelectedApps.setVisibility(View.VISIBLE);
                }
                // The counts are read from the table again rather than from the lists just sorted.
                tvAppsSelected.setText(String.valueOf(installedAppsTable.getDataFromSelected().size()).concat(" ").concat(getString(R.string.selected_apps)));
                tvAppsNotSelected.setText(String.valueOf(installedAppsTable.getDataFromNotSelected().size()).concat(" ").concat(getString(R.string.not_selected_apps)));
                prefs.setValue("selected_apps_size", selectedApps.size());

                if (mkProgress != null)
                    mkProgress.setVisibility(View.GONE);

                // Repeats the visibility set above after the spinner is hidden; these checks agree
                // with the earlier size tests.
                if (!selectedApps.isEmpty())
                    rlSelectedApps.setVisibility(View.VISIBLE);

                if (!installedApps.isEmpty())
                    rlNotSelectedApps.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(string);
        }
    }

    /**
     * First-run loader: fills the empty table with launcher entries, then builds both lists from
     * it much as the sync task does.
     */
    class InitialLoadTask extends AsyncTask<String, String, String> {

        private static int compareByLabel(models.AppInfo o1, models.AppInfo o2) {
            return o1.getAppName().compareToIgnoreCase(o2.getAppName());
        }

        private static int compareByTitle(models.AppInfo o1, models.AppInfo o2) {
            return o1.getAppName().compareToIgnoreCase(o2.getAppName());
        }

        @Override
        protected void onPreExecute() {
            rlSelectedApps.setVisibility(View.GONE);
            rlNotSelectedApps.setVisibility(View.GONE);
            mkProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            storeLaunchableApps();
            return null;
        }

        @Override
        protected void onPostExecute(String string) {

            // Skips the UI refresh when the activity is closing, matching the early stop in
            // storeLaunchableApps.
            if (!isFinishing() && rlNotSelectedApps != null) {
                installedApps = installedAppsTable.getDataFromNotSelected();
                selectedApps = installedAppsTable.getDataFromSelected();
                if (!selectedApps.isEmpty()) {
                    Collections.sort(selectedApps, (o1, o2) -> compareByLabel(o1, o2));
                }
                if (!installedApps.isEmpty()) {
                    Collections.sort(installedApps, (o1, o2) -> compareByTitle(o1, o2));
                }
                if (installedApps.size() == 0) {
                    rlNotSelectedApps.setVisibility(View.GONE);
                    tvSelection.setText(getString(R.string.txt_unselect_all));
                } else {
                    rlNotSelectedApps.setVisibility(View.VISIBLE);
                    // The adapter gets the new list only when it has entries; with none, it keeps
                    // its previous list.
                    installedAdapter.setApps(installedApps);
                    tvSelection.setText(getString(R.string.select_all));
                }
                if (selectedApps.size() == 0) {
                    rlSelectedApps.setVisibility(View.GONE);
                } else {
                    selectedAdapter.setApps(selectedApps);
                    rlSelectedApps.setVisibility(View.VISIBLE);
                }
                installedAdapter.notifyDataSetChanged();
                selectedAdapter.notifyDataSetChanged();
                prefs.setValue("selected_apps_size", selectedApps.size());
                tvAppsSelected.setText(String.valueOf(installedAppsTable.getDataFromSelected().size()).concat(" ").concat(getString(R.string.selected_apps)));
                tvAppsNotSelected.setText(String.valueOf(installedAppsTable.getDataFromNotSelected().size()).concat(" ").concat(getString(R.string.not_selected_apps)));
                mkProgress.setVisibility(View.GONE);

                if (!selectedApps.isEmpty()) rlSelectedApps.setVisibility(View.VISIBLE);

                if (!installedApps.isEmpty()) rlNotSelectedApps.setVisibility(View.VISIBLE);
            }

            super.onPostExecute(string);
        }
    }

    /**
     * Flags every unselected app in one background pass. doInBackground reassigns the activity's
     * list fields off the main thread while the adapters still hold the old lists; onPostExecute
     * hands them the new ones.
     */
    class SelectAllTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = DialogUtils.showProgressDialog(AppSelectionActivity.this);
            rlNotSelectedApps.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voidArr) {
            // Fresh query of flag-0 rows; each one is then updated to 1, one package at a time.
            installedApps = installedAppsTable.getDataFromNotSelected();
            for (models.AppInfo appInfo : installedApps) {
                installedAppsTable.updateData(appInfo.getPackageName(), 1);
            }
            // Emptied after the loop, so the main list ends empty and its section stays hidden
            // from onPreExecute.
            installedApps.clear();
            // A fresh list: the one on screen stays with its adapter until onPostExecute.
            selectedApps = new ArrayList<>();
            selectedApps = installedAppsTable.getDataFromSelected();
            return null;
        }

        @Override
        protected void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            installedAdapter.setApps(installedApps);
            rlSelectedApps.setVisibility(View.VISIBLE);
            selectedAdapter.setApps(selectedApps);
            selectedAdapter.notifyDataSetChanged();
            installedAdapter.notifyDataSetChanged();
            tvAppsSelected.setText(String.valueOf(selectedApps.size()).concat(" ").concat(getString(R.string.selected_apps)));
            prefs.setValue("selected_apps_size", selectedApps.size());
            // With every app selected, the header now offers unselect-all.
            tvSelection.setText(getString(R.string.txt_unselect_all));
            DialogUtils.dismissSafely(progressDialog);
        }
    }

    /**
     * Mirror of SelectAllTask, reached only through the confirm dialog: it clears every flag,
     * leaving selectedApps empty and the selected section hidden.
     */
    class DeselectAllTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = DialogUtils.showProgressDialog(AppSelectionActivity.this);
            rlSelectedApps.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voidArr) {
            selectedApps = installedAppsTable.getDataFromSelected();
            for (models.AppInfo appInfo : selectedApps) {
                installedAppsTable.updateData(appInfo.getPackageName(), 0);
            }
            selectedApps.clear();
            // A fresh list: the one on screen stays with its adapter until onPostExecute.
            installedApps = new ArrayList<>();
            installedApps = installedAppsTable.getDataFromNotSelected();
            return null;
        }

        @Override
        protected void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            selectedAdapter.setApps(selectedApps);
            rlNotSelectedApps.setVisibility(View.VISIBLE);
            installedAdapter.setApps(installedApps);
            selectedAdapter.notifyDataSetChanged();
            installedAdapter.notifyDataSetChanged();
            tvAppsNotSelected.setText(String.valueOf(installedApps.size()).concat(" ").concat(getString(R.string.not_selected_apps)));
            // Zero is written directly, since every flag was just cleared.
            prefs.setValue("selected_apps_size", 0);
            tvSelection.setText(getString(R.string.select_all));
            DialogUtils.dismissSafely(progressDialog);
        }
    }
}
