/*
 * An ImageView used as a two-state switch. setChecked records the state and notifies the
 * CompoundButton listener only on a real change, then redraws the on or off image in every case.
 * Images set through setResource replace the default switch drawables, and -1 in either field
 * means no custom image.
 */
package com.syrolin.sidebar.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.syrolin.sidebar.R;

public class SidebarToggleButton extends ImageView {
    private boolean checked = false;
    private int onResId = -1;
    private int offResId = -1;

    public SidebarToggleButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setChecked(boolean isChecked) {
        if (checked != isChecked){
            checked = isChecked;
            if (checkedChangeListener != null){
                // The listener gets null as its button because this class is not a CompoundButton.
                checkedChangeListener.onCheckedChanged(null, isChecked);
            }
        }

        // The image is redrawn even when the state did not change, so calling setChecked with the
        // current state still shows the matching image.
        if (checked){
            if (onResId == -1) {
                setImageResource(R.drawable.desk_setting_switch_on);
            } else {
                setImageResource(onResId);
            }
        }else {
            if (offResId == -1) {
                setImageResource(R.drawable.desk_setting_switch_off);
            } else {
                setImageResource(offResId);
            }
        }
    }

    public void setResource(int onRes, int offRes) {
        onResId = onRes;
        offResId = offRes;
        // The switch redraws at once for the current state and fires no listener.
        if (isChecked()){
            setImageResource(onResId);
        }else {
            setImageResource(offResId);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void toggle() {
        setChecked(!checked);
    }

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        checkedChangeListener = onCheckedChangeListener;
    }


}
