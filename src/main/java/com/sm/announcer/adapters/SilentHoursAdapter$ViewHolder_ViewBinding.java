/*
 * Binds the nine views of one silent-hours row to the fields of SilentHoursAdapter.ViewHolder, and
 * releases them again. The constructor finds each view by id in the row's view and casts it to the
 * field's type. Unbind clears the same fields, so the holder no longer keeps the row's views.
 */
package com.sm.announcer.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.announcer.R;

public class SilentHoursAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which sets it to null so that a second unbind call can be detected.
     */
    private SilentHoursAdapter.ViewHolder target;

    public SilentHoursAdapter$ViewHolder_ViewBinding(SilentHoursAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.ctvTime = Utils.findRequiredViewAsType(source, R.id.ctvTime, "field 'ctvTime'", AppCompatTextView.class);
        target.cbMonday = Utils.findRequiredViewAsType(source, R.id.cbMonday, "field 'cbMonday'", CheckBox.class);
        target.cbTuesday = Utils.findRequiredViewAsType(source, R.id.cbTuesday, "field 'cbTuesday'", CheckBox.class);
        target.cbWednesday = Utils.findRequiredViewAsType(source, R.id.cbWednesday, "field 'cbWednesday'", CheckBox.class);
        target.cbThursday = Utils.findRequiredViewAsType(source, R.id.cbThursday, "field 'cbThursday'", CheckBox.class);
        target.cbFriday = Utils.findRequiredViewAsType(source, R.id.cbFriday, "field 'cbFriday'", CheckBox.class);
        target.cbSaturday = Utils.findRequiredViewAsType(source, R.id.cbSaturday, "field 'cbSaturday'", CheckBox.class);
        target.cbSunday = Utils.findRequiredViewAsType(source, R.id.cbSunday, "field 'cbSunday'", CheckBox.class);
        target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.ivSelectAll, "field 'ivSelectAll'", ImageView.class);
    }

    @Override
    public void unbind() {
        SilentHoursAdapter.ViewHolder target = this.target;
        // A second call finds the target already cleared and fails instead of quietly doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctvTime = null;
        target.cbMonday = null;
        target.cbTuesday = null;
        target.cbWednesday = null;
        target.cbThursday = null;
        target.cbFriday = null;
        target.cbSaturday = null;
        target.cbSunday = null;
        target.ivSelectAll = null;
    }
}
