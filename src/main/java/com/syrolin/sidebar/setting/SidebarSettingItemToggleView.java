/*
 * A settings row that inflates its layout into itself and fills the icon, title, summary, bottom
 * line, top shadow and row height from XML attributes. Clicking anywhere on the row flips the
 * embedded SidebarToggleButton. That flip notifies any checked-change listener set on the button,
 * and then the ToggleStateListener registered here gets the new state. Later setters change title
 * and summary text, colors and visibility. setEnabled recolors the title between the title color
 * and the summary color.
 */
package com.syrolin.sidebar.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.utils.DisplayUtils;

@SuppressLint("ResourceAsColor")
public class SidebarSettingItemToggleView extends RelativeLayout implements OnClickListener {

    /**
     * Stays -1 until setOpenIntent(Intent, int) supplies a request code.
     */
    private int openRequestCode = -1;
    protected TextView titleView;
    private View rootView;
    private TextView summaryView;
    protected SidebarToggleButton toggleButton;
    private TextView bottomLineView;
    private ImageView newImageView;
    public Intent openIntent;
    private ImageView primeImageView;
    protected ImageView iconView;
    private ImageView guideView;
    protected View contentView;
    private Context context;

    public SidebarSettingItemToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SidebarSettingItemView);
        Drawable iconDrawable = ta.getDrawable(R.styleable.SidebarSettingItemView_sidebarItemIcon);
        CharSequence title = ta.getText(R.styleable.SidebarSettingItemView_sidebarItemTitle);
        int titleColor = ta.getColor(R.styleable.SidebarSettingItemView_sidebarItemTitleColor, this.getResources().getColor(R.color.sidebar_setting_item_title_color));
        float titleSize = ta.getDimension(R.styleable.SidebarSettingItemView_sidebarItemTitleSize, context.getResources().getDimension(R.dimen.sidebar_setting_item_title_text_default_size));
        CharSequence summary = ta.getText(R.styleable.SidebarSettingItemView_sidebarItemSummary);
        int summaryColor = ta.getColor(R.styleable.SidebarSettingItemView_sidebarItemSummaryColor, context.getResources().getColor(R.color.sidebar_setting_item_summary_color));
        float summaryTextSize = ta.getDimension(R.styleable.SidebarSettingItemView_sidebarItemSummarySize, context.getResources().getDimension(R.dimen.sidebar_setting_item_summary_text_default_size));
        Boolean isShowBottomLine = ta.getBoolean(R.styleable.SidebarSettingItemView_sidebarItemBottomLine, false);
        Boolean isBoldTitleText = ta.getBoolean(R.styleable.SidebarSettingItemView_sidebarItemBoldTitle, false);
        // -1 marks an absent attribute. The cast truncates, so 48.7px becomes 48.
        int height = (int) ta.getDimension(R.styleable.SidebarSettingItemView_sidebarItemHeight, -1.0F);

        // Inflating with this as root attaches the layout's views to this RelativeLayout and
        // returns this. contentView is therefore the row itself, and the findViewById calls search
        // its children.
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.desk_setting_item_toggle_view, this);

        // The top shadow keeps the layout's own visibility unless the attribute is true.
        if (ta.getBoolean(R.styleable.SidebarSettingItemView_sidebarItemTopShadow, false)) {
            contentView.findViewById(R.id.top_shadow).setVisibility(View.VISIBLE);
        }

        // Every read from ta must come before this recycle, including the top shadow check above.
        ta.recycle();
        rootView = contentView.findViewById(R.id.rootView);
        // The height override edits the inflated params object in place, before the row is first
        // laid out.
        RelativeLayout.LayoutParams relativeLayoutParams = (LayoutParams) rootView.getLayoutParams();
        if (height != -1) {
            relativeLayoutParams.height = height;
        }


        iconView = (ImageView) contentView.findViewById(R.id.image);
        // Without an icon attribute the image is set to GONE, so it takes no space.
        if (iconDrawable != null) {
            iconView.setImageDrawable(iconDrawable);
        } else {
            iconView.setVisibility(View.GONE);
        }


        titleView = (TextView) contentView.findViewById(R.id.title);
        titleView.setTextColor(titleColor);
        if (title != null) {
            titleView.setText(title);
        }
        // getDimension returns pixels, but setTextSize(float) expects sp, so DisplayUtils.pxToSp
        // converts the value first.
        titleView.setTextSize(DisplayUtils.pxToSp(titleSize));
        if (isBoldTitleText) {
            // Fake bold thickens the drawn glyphs through the paint without changing the typeface.
            titleView.getPaint().setFakeBoldText(true);
        }


        summaryView = (TextView) contentView.findViewById(R.id.summary);
        summaryView.setTextSize(DisplayUtils.pxToSp(summaryTextSize));
        summaryView.setTextColor(summaryColor);
        // A missing or empty summary hides the view so it takes no space.
        if (summary != null && !summary.equals("")) {
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(summary);
        } else {
            summaryView.setVisibility(View.GONE);
        }


        newImageView = (ImageView) contentView.findViewById(R.id.new_image);

        primeImageView = (ImageView) contentView.findViewById(R.id.desk_setting_prime_image);

        guideView = (ImageView) contentView.findViewById(R.id.guide_flag);

        // bottomLineView is looked up only when the attribute is true, and it starts INVISIBLE.
        // Otherwise it stays null and setBottomLineVisible does nothing.
        if (isShowBottomLine) {
            bottomLineView = (TextView) contentView.findViewById(R.id.bottomLine);
            bottomLineView.setVisibility(View.INVISIBLE);
        }
        toggleButton = (SidebarToggleButton) contentView.findViewById(R.id.desk_setting_toggle_button);
        // The whole row takes the click, not just the toggle image.
        setOnClickListener(this);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The background goes on the inner row rather than on this layout. A background attribute
        // arrives from the base constructor, before the row exists, and stays on this layout.
        if (rootView == null) {
            super.setBackgroundDrawable(background);
            return;
        }
        rootView.setBackgroundDrawable(background);
    }

    public SidebarToggleButton getToggleButton() {
        return toggleButton;
    }

    public void setToggleStateListener(ToggleStateListener toggleStateListener) {
        this.toggleStateListener = toggleStateListener;
    }

    @Override
    public void onClick(View v) {
        // Toggling first means the button's own checked-change listener fires before the row
        // listener, and both see the new state.
        toggleButton.toggle();

        if (toggleStateListener != null) {
            toggleStateListener.onStateChanged(toggleButton.isChecked());
        }
    }

    /**
     * Null until setToggleStateListener is called, in which case onClick skips the callback.
     */
    private ToggleStateListener toggleStateListener;

    public void setOpenIntent(Intent intent) {
        openIntent = intent;
    }

    public void setOpenIntent(Intent intent, int requestCode) {
        openIntent = intent;
        openRequestCode = requestCode;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // These are color resource ids that setTitleColor resolves. A disabled row shows its title
        // in the summary color.
        if (enabled){
            setTitleColor(R.color.sidebar_setting_item_title_color);
        }else {
            setTitleColor(R.color.sidebar_setting_item_summary_color);
        }
    }

    public void setBottomLineVisible(int visibile) {
        if (null != bottomLineView) {
            bottomLineView.setVisibility(visibile);
        }
    }

    /**
     * colorId must be a color resource id, not an ARGB value.
     */
    public void setTitleColor(int colorId) {
        if (titleView != null) {
            titleView.setTextColor(context.getResources().getColor(colorId));
        }
    }

    public void setSummaryColor(int colorId) {
        if (summaryView != null) {
            summaryView.setTextColor(context.getResources().getColor(colorId));
        }
    }

    public void setTitleText(int resId) {
        setTitleText(context.getString(resId));
    }

    public void setTitleText(CharSequence charSequence) {
        // An empty string leaves the current title unchanged. charSequence must not be null, since
        // equals is called on it.
        if (null != titleView && !charSequence.equals("")) {
            titleView.setText(charSequence);
        }
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    /**
     * Returns null only when the layout has no summary view.
     */
    public String getSummaryText() {
        if (null != summaryView) {
            return summaryView.getText().toString();
        }
        return null;
    }

    public void setSummaryText(int resId) {
        setSummaryText(context.getString(resId));
    }

    public void setSummaryText(CharSequence charSequence) {
        // A null argument clears and hides the summary. A non-null argument is applied and shown
        // only when it differs from the current text. Passing text equal to the current text
        // changes nothing, visibility included.
        if (charSequence == null && null != summaryView
                || charSequence != null && !charSequence.equals(summaryView.getText())) {
            summaryView.setText(charSequence);
            int visible = charSequence == null ? View.GONE : View.VISIBLE;
            summaryView.setVisibility(visible);
        }

    }

    /**
     * Only visibility changes and the text is kept. A later setSummaryText with that same text
     * will therefore not show the summary again.
     */
    public void setSummaryEnabled(boolean enabled) {
        if (enabled) {
            summaryView.setVisibility(View.VISIBLE);
        } else {
            summaryView.setVisibility(View.GONE);
        }
    }

    public void setImageNewVisibile(int visibile) {
        if (null != newImageView) {
            newImageView.setVisibility(visibile);
        }
    }

    public ImageView getGuideView() {
        return guideView;
    }

    /**
     * Called after each row click with the button's new checked state.
     */
    public interface ToggleStateListener {
        void onStateChanged(boolean isOpenState);
    }
}
