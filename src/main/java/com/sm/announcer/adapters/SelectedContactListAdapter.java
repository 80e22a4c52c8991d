/*
 * Shows contacts with a selection switch, each row giving an initial badge, the name and the
 * number. onBindViewHolder fills the row from the list and installs a switch listener. When the
 * switch flips, onContactToggled turns the boolean into 1 or 0 and reports it with the holder's
 * current adapter position. Nothing here writes the new state back into the Contact; the listener
 * is told, and setContacts can supply a fresh list.
 */
package com.sm.announcer.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sm.announcer.R;

import models.Contact;

import java.util.List;

/**
 * Adapter class for list of selected contacts
 */
public class SelectedContactListAdapter extends RecyclerView.Adapter<SelectedContactListAdapter.ViewHolder> {

	private final Context context;
	private final OnContactSelectionListener listener;
	/**
	 * Must not be null, because getItemCount calls size() on it.
	 */
	private List<Contact> contacts;

	// Public interfaces
	public interface OnContactSelectionListener {
		/**
		 * selected is 1 when switched on and 0 when off, matching Contact.getIsSelected().
		 */
		void onContactSelectionChanged(int position, int selected);
	}

	// Public constructors
	public SelectedContactListAdapter(List<Contact> contacts, Context context, OnContactSelectionListener listener) {
		this.contacts = contacts;
		this.context = context;
		this.listener = listener;
	}

	/**
	 * The position is read when the switch changes rather than captured at bind time, so it
	 * follows the holder as rows shift. RecyclerView returns NO_POSITION (-1) when the holder has
	 * no current position, and that value is passed through unchanged.
	 */
	private void onContactToggled(ViewHolder holder, CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.listener.onContactSelectionChanged(holder.getAdapterPosition(), 1);
		} else {
			this.listener.onContactSelectionChanged(holder.getAdapterPosition(), 0);
		}
	}

	// onBindViewHolder(ViewHolder holder, int position)
	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// Detaching the listener first stops setChecked from firing the callback left over from
		// the holder's earlier row.
		holder.swSelectContact.setOnCheckedChangeListener(null);
		Contact contact = this.contacts.get(position);
		// TextUtils.isEmpty treats both null and "" as empty, and either shows the unknown string
		// resources. Otherwise the badge is the name's first character, for example "Sam" gives
		// "S"; substring(0, 1) stays in range because the name is non-empty here.
		if (TextUtils.isEmpty(contact.getName())) {
			holder.tvName.setText(R.string.txt_unknown);
			holder.tvIconContact.setText(R.string.txt_unknown_short);
		} else {
			holder.tvName.setText(contact.getName());
			holder.tvIconContact.setText(contact.getName().substring(0, 1));
		}
		holder.swSelectContact.setChecked(contact.getIsSelected() == 1);
		holder.tvNumber.setText(contact.getNumber());
		// The lambda captures the holder, not the position, so onContactToggled can look the
		// position up when the switch changes.
		holder.swSelectContact.setOnCheckedChangeListener((buttonView, isChecked) -> onContactToggled(holder, buttonView, isChecked));
	}

	// onCreateViewHolder(ViewGroup parent, int viewType)
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_contact, parent, false));
	}

	public void setContacts(List<Contact> contacts) {
		this.contacts = contacts;
		notifyDataSetChanged();
	}

	// getItemCount()
	@Override
	public int getItemCount() {
		return this.contacts.size();
	}

	// Public class
	public class ViewHolder extends RecyclerView.ViewHolder {
		// Bind views by ButterKnife
		@BindView(R.id.tvIconContact)
		AppCompatTextView tvIconContact;

		@BindView(R.id.tvName)
		AppCompatTextView tvName;

		@BindView(R.id.tvNumber)
		AppCompatTextView tvNumber;

		@BindView(R.id.swSelectContact)
		SwitchCompat swSelectContact;

		@BindView(R.id.llContact)
		LinearLayout llContact;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
