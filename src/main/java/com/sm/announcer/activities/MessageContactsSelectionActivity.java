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

import app.ads.DialogUtils;
import app.ads.AppUtils;

import com.common.module.storage.AppPref;
import com.common.module.view.CustomRecyclerView;
import com.sm.announcer.R;
import com.sm.announcer.adapters.SelectedContactListAdapter;
import com.sm.announcer.datalayers.storage.tables.TblMessageContact;

import interfaces.BasePresenter;
import models.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Screen for choosing which contacts are marked selected. Each toggle is written to the contact
 * table, and the running count is stored in preferences under "selected_message_contacts_size".
 */
public class MessageContactsSelectionActivity extends BaseActivity implements SelectedContactListAdapter.OnContactSelectionListener {
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvSelection)
    AppCompatTextView tvSelection;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.ivSearch)
    AppCompatImageView ivSearch;
    @BindView(R.id.edtSearch)
    AppCompatEditText edtSearch;
    @BindView(R.id.rlToolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tvContactsSelected)
    AppCompatTextView tvContactsSelected;
    @BindView(R.id.rvSelectedContactList)
    CustomRecyclerView rvSelectedContactList;
    @BindView(R.id.rlSelectedContacts)
    RelativeLayout rlSelectedContacts;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rlMainParent)
    RelativeLayout rlMainParent;

    /**
     * Holds the last search matches. Callbacks treat a non-empty list as an active filter and
     * index into it instead of contacts.
     */
    private final List<Contact> filteredContacts = new ArrayList<>();
    TblMessageContact contactTable;
    SelectedContactListAdapter adapter;
    Context context;
    List<Contact> contacts = new ArrayList<>();
    private int selectedCount;
    private AppPref prefs;

    /**
     * Runs on a worker thread from LoadContactsTask, so it must not touch views.
     */
    private void loadContacts() {
//        Load contacts
        contacts = AppUtils.getContacts(this);
//        Save contacts in database
        saveContacts();
    }

//    Query contacts table and update the list
    private void displayContacts() {
        // Reloading from the table brings back the selection flags stored earlier with each
        // contact.
        contacts = contactTable.getAllDataFromDetails();

        selectedCount = contactTable.getSelectedCount();
        tvContactsSelected.setText(String.valueOf(selectedCount).concat(" ").concat(getString(R.string._selected_contacts)));

        if (contacts != null && !contacts.isEmpty()) {
            adapter.setContacts(contacts);
            tvSelection.setVisibility(View.VISIBLE);

            // The button reads "unselect all" only when every row is selected. With 5 of 5 it
            // shows that label; with 4 of 5 it shows "select all".
            if (selectedCount == contacts.size()) {
                tvSelection.setText(getString(R.string.txt_unselect_all));
            } else {
                tvSelection.setText(getString(R.string.select_all));
            }

//            Sort by contact name
            Collections.sort(contacts, Contact.BY_NAME);
//            Sort by Selected status
            Collections.sort(contacts, Contact.BY_SELECTED);
        }
    }

    private void init() {
        context = this;
        contactTable = new TblMessageContact(this);
        prefs = AppPref.getInstance(this);

        rvSelectedContactList.setOnTouchListener((v, event) -> hideKeyboardOnTouch(v, event));
    }

    /**
     * Returning false lets the list still get the touch for scrolling and taps after the keyboard
     * is hidden.
     */
    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
//        Hide Keyboard
        AppUtils.hideKeyboard(this, edtSearch);
        return false;
    }

    /**
     * Signature matches the confirm callback handed to showDeleteMessageDialog.
     */
    private void deselectAll(View view) {
        new DeselectAllTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Case-insensitive substring match on the name. An empty query shows the full list again.
     */
    private void filterContacts(String query) {
        if (!TextUtils.isEmpty(query)) {
            filteredContacts.clear();
            for (Contact contact : contacts) {
                // Every contact needs a non-null name here.
                if (contact.getName().toLowerCase().contains(query.toLowerCase())) {
                    filteredContacts.add(contact);
                }
            }
//            Change list
            adapter.setContacts(filteredContacts);
        } else {
            filteredContacts.clear();
            adapter.setContacts(contacts);
        }
    }

    /**
     * A null or empty device list writes nothing, so existing table rows stay as they were.
     */
    private void saveContacts() {
//        Only add contacts when there is at least one contact is present in list
        if (contacts != null && !contacts.isEmpty()) {
            contactTable.insertBulkData(contacts);
        }
    }

    private void setupSearch() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed so a query of only spaces counts as empty and restores the full list.
                filterContacts(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setupAdapter() {
        adapter = new SelectedContactListAdapter(contacts, this, this);
        rvSelectedContactList.setAdapter(adapter);
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_message_contacts_selection;
    }

    @Override
    public void onContactSelectionChanged(int position, int selectedFlag) {
        if (filteredContacts.isEmpty()) {
//            Update contact Selection status in table
            contactTable.updateDataUsingNumber(contacts.get(position).getNumber(), selectedFlag);
//            Update in current list
            contacts.get(position).setIsSelected(selectedFlag);
        } else {
            contactTable.updateDataUsingNumber(filteredContacts.get(position).getNumber(), selectedFlag);
            filteredContacts.get(position).setIsSelected(selectedFlag);
        }

//        Update selected contacts size value
//        Just increment or subtract when item selected or un selected
        if (selectedFlag == 1) {
            selectedCount++;
        } else {
            selectedCount--;
        }

        // Same key the select-all and deselect-all tasks write.
        prefs.setValue("selected_message_contacts_size", selectedCount);

//        Update UI of selected contacts values
        tvContactsSelected.setText(String.valueOf(selectedCount).concat(" ").concat(getString(R.string._selected_contacts)));
        // Same rule as at load: "unselect all" only when every row is selected.
        tvSelection.setText(getString(selectedCount == contacts.size() ? R.string.txt_unselect_all : R.string.select_all));

//        Sort by contact name
        Collections.sort(contacts, Contact.BY_NAME);
//            Sort by Selected status
        Collections.sort(contacts, Contact.BY_SELECTED);

//        Sort the filtered list by selection status too
        if (!filteredContacts.isEmpty()) {
            // Only the filtered list is re-sorted here; the full list gets both sorts above.
            Collections.sort(filteredContacts, Contact.BY_SELECTED);
        }

//        Update the list
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
//        If list has some items then clear the list and reset the view
        if (!filteredContacts.isEmpty()) {
            filteredContacts.clear();
            edtSearch.setText("");
        } else {
//            Otherwise just go back
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
        setupSearch();
        setupAdapter();

        // Contacts load off the main thread. The adapter starts with the empty field list and gets
        // the real list in displayContacts.
        new LoadContactsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @OnClick({R.id.ivBack, R.id.tvSelection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSelection:

                // The task chosen depends on the button's current label, so the label must be kept
                // in step with the selection state.
                if (tvSelection.getText().toString().equals(getString(R.string.select_all))) {
                    new SelectAllTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    // Deselecting asks for confirmation first; selecting all does not.
                    DialogUtils.showDeleteMessageDialog(this,
                            getString(R.string.txt_unselect_all_alert_message), this::deselectAll);
                }
                break;

        }
    }

    @Override
    protected BasePresenter getAdCallback() {
        return null;
    }

    /**
     * Clears every contact's flag in the table and in memory on a worker thread. Views are touched
     * only in onPreExecute and onPostExecute.
     */
    private class DeselectAllTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;

        @Override
        protected Void doInBackground(Void... voids) {
            // Set outright rather than decremented, so the count is exact afterwards.
            selectedCount = 0;
            for (Contact contact : contacts) {
//            Update contact un selection status in table
                contactTable.updateDataUsingNumber(contact.getNumber(), 0);
//            Update in current list
                contact.setIsSelected(0);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            DialogUtils.dismissSafely(progressDialog);

//            If a filter is active, clear it and show the full list
            if (!filteredContacts.isEmpty()) {
                filteredContacts.clear();
                adapter.setContacts(contacts);
            } else {
                adapter.notifyDataSetChanged();
            }

//            Update UI of Select/UnSelect All button
            tvSelection.setText(getString(R.string.select_all));

//        Reset search field
            edtSearch.setText("");

//        Update selected contacts size value
            prefs.setValue("selected_message_contacts_size", selectedCount);

//        Update UI of selected contacts values
            tvContactsSelected.setText(String.valueOf(selectedCount).concat(" ").concat(getString(R.string._selected_contacts)));

//        Sort by contact name
            Collections.sort(contacts, Contact.BY_NAME);

//        Sort by selection status
            Collections.sort(contacts, Contact.BY_SELECTED);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            AppUtils.hideKeyboard(MessageContactsSelectionActivity.this, edtSearch);
            // The full list is shown first, since the loop changes all contacts, not just the
            // matches.
            adapter.setContacts(contacts);
            progressDialog = DialogUtils.showProgressDialog(MessageContactsSelectionActivity.this);
        }
    }

    private class SelectAllTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;

        @Override
        protected Void doInBackground(Void... voids) {
            // The count becomes the full list size. With 120 contacts it shows 120, however many
            // were already selected.
            selectedCount = contacts.size();
            for (Contact contact : contacts) {
//            Update contact selection status in table
                contactTable.updateDataUsingNumber(contact.getNumber(), 1);
//            Update in current list
                contact.setIsSelected(1);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            DialogUtils.dismissSafely(progressDialog);

//            If a filter is active, clear it and show the full list
            if (!filteredContacts.isEmpty()) {
                filteredContacts.clear();
                adapter.setContacts(contacts);
            } else {
                adapter.notifyDataSetChanged();
            }

//            Update UI of Select/UnSelect All button
            tvSelection.setText(getString(R.string.txt_unselect_all));

//        Reset search field
            edtSearch.setText("");

//        Update selected contacts size value
            prefs.setValue("selected_message_contacts_size", selectedCount);

//        Update UI of selected contacts values
            tvContactsSelected.setText(String.valueOf(selectedCount).concat(" ").concat(getString(R.string._selected_contacts)));

//        Sort by contact name
            Collections.sort(contacts, Contact.BY_NAME);
//        Sort by selection
            Collections.sort(contacts, Contact.BY_SELECTED);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            AppUtils.hideKeyboard(MessageContactsSelectionActivity.this, edtSearch);
            adapter.setContacts(contacts);
            progressDialog = DialogUtils.showProgressDialog(MessageContactsSelectionActivity.this);
        }
    }

    /**
     * The progress dialog stays up from onPreExecute until the list is displayed.
     */
    private class LoadContactsTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;

        @Override
        protected Void doInBackground(Void... voids) {
            loadContacts();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            displayContacts();

            DialogUtils.dismissSafely(progressDialog);
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = DialogUtils.showProgressDialog(MessageContactsSelectionActivity.this);
            super.onPreExecute();
        }
    }
}
