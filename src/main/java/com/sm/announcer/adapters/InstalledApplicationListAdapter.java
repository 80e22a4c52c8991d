/*
 * Shows installed applications in a RecyclerView, one row per AppInfo with its name, icon and a
 * selection switch. onCreateViewHolder inflates item_list_apps, and the holder binds its views.
 * onBindViewHolder fills a row from the list and wires both the switch and a row tap to the same
 * listener callback, passing the row's position and its AppInfo. Icons are fetched lazily from
 * PackageManager and cached on the AppInfo. setApps swaps the whole list and redraws every row.
 */
package com.sm.announcer.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sm.announcer.R;

import models.AppInfo;

import java.util.List;

/**
 * Adapter class for installed application list
 */
public class InstalledApplicationListAdapter extends RecyclerView.Adapter<InstalledApplicationListAdapter.ViewHolder> {
	private final Context context;
	private final OnAppActionListener listener;
	/**
	 * Must not be null, because getItemCount calls size() on it; setApps replaces the reference.
	 */
	private List<AppInfo> apps;

	// Public interfaces
	public interface OnAppActionListener {
		void onAppAction(int position, AppInfo appInfo);
	}

	// Public constructors
	public InstalledApplicationListAdapter(List<AppInfo> apps, Context context, OnAppActionListener listener) {
		this.apps = apps;
		this.context = context;
		this.listener = listener;
	}

	// onBindViewHolder(ViewHolder holder, int position)
	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		AppInfo appInfo = apps.get(position);
		holder.ctvAppName.setText(appInfo.getAppName());
		// load icon
		Drawable icon = appInfo.getIcon();
		// A missing icon is looked up once by package name and stored back on the AppInfo, so
		// later binds of the same item skip the PackageManager call; if the package is not found,
		// the icon stays null.
		if (icon == null) {
			try {
				icon = context.getPackageManager().getApplicationIcon(appInfo.getPackageName());
				appInfo.setIcon(icon);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		// A null icon clears the image, so a recycled row does not keep the previous app's icon.
		holder.ivAppImage.setImageDrawable(icon);
		// The listener is removed before setChecked so that restoring this row's state does not
		// fire the callback left over from the item this holder showed before.
		holder.swSelectApp.setOnCheckedChangeListener(null);
		holder.swSelectApp.setChecked(appInfo.getIsSelected() == 1);
		// The new checked state is not forwarded; the listener receives the same position and
		// AppInfo as for a row tap.
		holder.swSelectApp.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchToggled(position, appInfo, buttonView, isChecked));
		holder.llApps.setOnClickListener(view -> onAppClicked(position, appInfo, view));
	}

	private void onSwitchToggled(int position, AppInfo appInfo, CompoundButton buttonView, boolean isChecked) {
		// Call listener
		listener.onAppAction(position, appInfo);
	}

	private void onAppClicked(int position, AppInfo appInfo, View view) {
		// Call listener
		listener.onAppAction(position, appInfo);
	}


	// onCreateViewHolder(ViewGroup parent, int viewType)
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_apps, parent, false);
		return new ViewHolder(v);
	}

	public void setApps(List<AppInfo> apps) {
		this.apps = apps;
		notifyDataSetChanged();
	}

	// getItemCount()
	@Override
	public int getItemCount() {
		return apps.size();
	}

	// Public class
	public class ViewHolder extends RecyclerView.ViewHolder {
		// Bind views by ButterKnife
		@BindView(R.id.ivAppImage) AppCompatImageView ivAppImage;
		@BindView(R.id.ctvAppName) AppCompatTextView ctvAppName;
		@BindView(R.id.swSelectContact) SwitchCompat swSelectApp;
		@BindView(R.id.llApps) LinearLayout llApps;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
