/*
 * Shows the device's contacts as a checklist, lets the user search by name, and lets them toggle
 * one contact or all of them. Each choice is written to the contact table, and the selected count
 * is stored in preferences. onCreate sets up the helpers, the search box and the adapter, then
 * LoadContactsTask reads device contacts on a worker thread, bulk-inserts them, and reloads the
 * list and count from the table on the UI thread. Whether filteredContacts is empty tells the
 * toggle, back and bulk paths which list the adapter shows. The header label's text acts as state:
 * it decides whether a tap selects all or asks before deselecting all.
 */
package com.sm.announcer.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.storage.AppPref;
import com.common.module.view.CustomRecyclerView;
import com.sm.announcer.R;
import com.sm.announcer.adapters.SelectedContactListAdapter;
import com.sm.announcer.datalayers.storage.tables.TblCallContact;

import models.Contact;
import interfaces.BasePresenter;
import app.ads.DialogUtils;
import app.ads.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsSelectionActivity extends BaseActivity implements SelectedContactListAdapter.OnContactSelectionListener {
    @BindView(R.id.edtSearch)
    AppCompatEditText edtSearch;
    @BindView(R.id.tvContactsSelected)
    AppCompatTextView tvContactsSelected;
    @BindView(R.id.tvSelection)
    AppCompatTextView tvSelection;
    @BindView(R.id.ivSearch)
    AppCompatImageView ivSearch;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.rlSelectedContacts)
    RelativeLayout rlSelectedContacts;
    @BindView(R.id.rlToolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.rvSelectedContactList)
    CustomRecyclerView rvSelectedContactList;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    /**
     * Matches for the current search text; when this is empty, the code takes it that the adapter
     * is showing the full contacts list.
     */
    private final List<Contact> filteredContacts = new ArrayList<>();
    List<Contact> contacts = new ArrayList<>();
    Context context;
    /**
     * Running count of selected rows. It is read from the table on load, moved by one per toggle,
     * and set to the list size or to zero by the bulk tasks.
     */
    int selectedCount;
    private AppPref appPref;
    TblCallContact contactTable;

    SelectedContactListAdapter adapter;

    /**
     * Runs on the LoadContactsTask worker thread and only writes the device contacts into the
     * table; refreshContactList later replaces the shown list with the table rows.
     */
    private void fetchContactsFromDevice() {
        contacts = AppUtils.getContacts(this);
        saveContactsToDb();
    }

    private void refreshContactList() {
        // Taking the rows from the table means selection flags saved on earlier visits are shown.
        contacts = contactTable.getAllDataFromDetails();
        selectedCount = contactTable.getSelectedCount();
        tvContactsSelected.setText(String.valueOf(selectedCount).concat(" ").concat(getString(R.string._selected_contacts)));
        if (contacts != null && !contacts.isEmpty()) {
            adapter.setContacts(contacts);
            tvSelection.setVisibility(View.VISIBLE);
            // The label reads unselect all only when every row is selected: 12 of 12 gives
            // unselect all, 11 of 12 gives select all.
            if (selectedCount == contacts.size()) {
                tvSelection.setText(getString(R.string.txt_unselect_all));
            } else {
                tvSelection.setText(getString(R.string.select_all));
            }
            // Collections.sort is stable, so sorting by name and then by selection groups the rows
            // by their flag with each group still in name order.
            Collections.sort(contacts, Contact.BY_NAME);
            Collections.sort(contacts, Contact.BY_SELECTED);
        }
    }

    /**
     * Returns false so the touch still reaches the list for scrolling and taps; its only effect is
     * to hide the keyboard.
     */
    private boolean hideKeyboardOnTouch(View view, MotionEvent event) {
        AppUtils.hideKeyboard(ContactsSelectionActivity.this, edtSearch);
        return false;
    }

    /**
     * Has the confirmation dialog's callback signature, and the view argument is unused. Using the
     * thread pool executor stops the task from queuing behind other AsyncTasks.
     */
    private void deselectAll(View v) {
        new DeselectAllTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected BasePresenter getAdCallback() {
        return null;
    }

    /**
     * Must run before setupRecyclerView and the load task, because both use contactTable and
     * appPref.
     */
    private void init() {
        context = this;
        contactTable = new TblCallContact(this);
        appPref = AppPref.getInstance(this);
        rvSelectedContactList.setOnTouchListener(this::hideKeyboardOnTouch);
    }

    private void filterContacts(String query) {
        // An empty query clears the matches and gives the adapter the full list again.
        if (TextUtils.isEmpty(query)) {
            filteredContacts.clear();
            adapter.setContacts(contacts);
        } else {
            filteredContacts.clear();
            for (Contact contact : contacts) {
                // Case-insensitive substring match on the name: the query "an" keeps "Anna" and
                // "Dan".
                if (contact.getName().toLowerCase().contains(query.toLowerCase())) {
                    filteredContacts.add(contact);
                }
            }
            adapter.setContacts(filteredContacts);
        }
    }

    private void saveContactsToDb() {
        // Skips the insert when the device returns null or no contacts.
        if (contacts != null && !contacts.isEmpty()) {
            contactTable.insertBulkData(contacts);
        }
    }

    private void setupSearch() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so a query of only spaces shows the full list.
                filterContacts(s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setupRecyclerView() {
        // The adapter starts with the empty list that contacts holds at this point;
        // LoadContactsTask hands over the loaded list later through setContacts.
        adapter = new SelectedContactListAdapter(contacts, this, this);
        rvSelectedContactList.setAdapter(adapter);
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_contacts_selection;
    }

    @Override
    public void onContactSelectionChanged(int position, int isSelected) {
        // position indexes whichever list the adapter shows. The table row is matched by phone
        // number, then the in-memory contact is updated to agree with it.
        if (filteredContacts.isEmpty()) {
            contactTable.updateDataUsingNumber(contacts.get(position).getNumber(), isSelected);
            contacts.get(position).setIsSelected(isSelected);
        } else {
            contactTable.updateDataUsingNumber(filteredContacts.get(position).getNumber(), isSelected);
            filteredContacts.get(position).setIsSelected(isSelected);
        }
        // A value of 1 raises the count and any other value lowers it.
        if (isSelected == 1) {
            selectedCount++;
        } else {
            selectedCount--;
        }
        // Stored under selected_contacts_size after every change, as both bulk tasks also do.
        appPref.setValue("selected_contacts_size", selectedCount);

        tvContactsSelected.setText(String.valueOf(selectedCount).concat(" ").concat(getString(R.string._selected_contacts)));
        // Same rule as at load: "unselect all" only when every row is selected.
        tvSelection.setText(getString(selectedCount == contacts.size() ? R.string.txt_unselect_all : R.string.select_all));
        // Both lists are re-sorted so the changed row moves into its group; the filtered list is
        // sorted by flag only and keeps its earlier order within each group. Because rows may
        // move, the whole list is redrawn.
        Collections.sort(contacts, Contact.BY_NAME);
        Collections.sort(contacts, Contact.BY_SELECTED);
        if (!filteredContacts.isEmpty()) {
            Collections.sort(filteredContacts, Contact.BY_SELECTED);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onBackPressed() {
        // While search results are showing, back clears the search instead of leaving; setting the
        // text also fires the watcher, which restores the full list.
        if (!filteredContacts.isEmpty()) {
            filteredContacts.clear();
            edtSearch.setText("");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setupSearch();
        setupRecyclerView();
        // Loading runs off the UI thread, so the list stays empty and a progress dialog shows
        // until onPostExecute.
        new LoadContactsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @OnClick({R.id.ivBack, R.id.tvSelection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSelection:
                // Select all runs at once. Unselect all first asks for confirmation through the
                // dialog, which then calls deselectAll.
                if (tvSelection.getText().toString().equals(getString(R.string.select_all))) {
                    new SelectAllTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    DialogUtils.showDeleteMessageDialog(this, getString(R.string.txt_unselect_all_alert_message), this::deselectAll);
                }
                break;

            case R.id.ivBack:
                finish();
                break;

        }
    }

    /**
     * Marks every contact selected, both in the table and in memory, on a worker thread.
     * onPreExecute first puts the full list back into the adapter, so any search is dropped.
     */
    private class SelectAllTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;

        @Override
        protected Void doInBackground(Void... voids) {
            // Every row ends up selected, so the count equals the list size: 40 contacts gives 40.
            selectedCount = contacts.size();

            for (Contact contact : contacts) {
                contactTable.updateDataUsingNumber(contact.getNumber(), 1); // Mark as selected
                contact.setIsSelected(1);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            DialogUtils.dismissSafely(progressDialog);

            // If a search was showing, the full list is restored; otherwise the adapter already
            // holds contacts and only needs a redraw.
            if (!filteredContacts.isEmpty()) {
                filteredContacts.clear();
                adapter.setContacts(contacts);
            } else {
                adapter.notifyDataSetChanged();
            }
            tvSelection.setText(getString(R.string.txt_unselect_all));
            // Clearing the text fires the watcher, which also restores the full list.
            edtSearch.setText("");
            appPref.setValue("selected_contacts_size", selectedCount);
            tvContactsSelected.setText(String.valueOf(selectedCount).concat(" ").concat(getString(R.string._selected_contacts)));
            Collections.sort(contacts, Contact.BY_NAME);
            Collections.sort(contacts, Contact.BY_SELECTED);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppUtils.hideKeyboard(ContactsSelectionActivity.this, edtSearch);
            adapter.setContacts(contacts);
            progressDialog = DialogUtils.showProgressDialog(ContactsSelectionActivity.this);
        }
    }

    /**
     * Shows a progress dialog, fetches and stores the device contacts in the background, then
     * refreshes from the table in onPostExecute, which runs on the UI thread as its view updates
     * need.
     */
    private class LoadContactsTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;

        @Override
        protected Void doInBackground(Void... voids) {
            fetchContactsFromDevice();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            refreshContactList();
            DialogUtils.dismissSafely(progressDialog);
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = DialogUtils.showProgressDialog(ContactsSelectionActivity.this);
            super.onPreExecute();
        }
    }

    /**
     * Mirrors SelectAllTask: it clears every selection in the table and in memory, sets the count
     * to 0 and sets the label back to select all.
     */
    private class DeselectAllTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;

        @Override
        protected Void doInBackground(Void... voids) {
            selectedCount = 0;
            for (Contact contact : contacts) {
                contactTable.updateDataUsingNumber(contact.getNumber(), 0);
                contact.setIsSelected(0);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            DialogUtils.dismissSafely(progressDialog);
            if (!filteredContacts.isEmpty()) {
                filteredContacts.clear();
                adapter.setContacts(contacts);
            } else {
                adapter.notifyDataSetChanged();
            }
            tvSelection.setText(getString(R.string.select_all));
            appPref.setValue("selected_contacts_size", selectedCount);
            tvContactsSelected.setText(String.valueOf(selectedCount).concat(" ").concat(getString(R.string._selected_contacts)));

            edtSearch.setText("");
            Collections.sort(contacts, Contact.BY_NAME);
            Collections.sort(contacts, Contact.BY_SELECTED);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppUtils.hideKeyboard(ContactsSelectionActivity.this, edtSearch);
            adapter.setContacts(contacts);
            progressDialog = DialogUtils.showProgressDialog(ContactsSelectionActivity.this);
        }
    }
}
