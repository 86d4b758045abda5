/*
 * Mirrors the left-area editor for the right edge: the visible area is mirrorArea while moveArea
 * is hidden, and the three handles sit on the area's left edge instead of its right. It seeds
 * right-side AreaInfo fractions from the stored HotArea pixels and attaches a touch listener and a
 * layout listener to the setting view. On destroy it copies mirrorArea's pixel bounds back into
 * the HotArea, notifies SidebarManager, saves on a background thread and sends an analytics event.
 */
package com.syrolin.sidebar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.SidebarManager;
import com.syrolin.sidebar.analytics.SidebarAnalytics;
import com.syrolin.sidebar.data.DataRepository;
import com.syrolin.sidebar.data.model.HotArea;

public class SidebarAreaRightSettingActivity extends Activity {

    SettingSidebarData settings;
    View moveArea;
    View mirrorArea;
    ImageView topHandle;
    ImageView centerHandle;
    ImageView bottomHandle;
    /**
     * Parent size in pixels, used by applyLayout to turn fractions into margins and sizes.
     */
    int parentWidth, parentHeight;
    HotArea areaData;
    private int savedTop = -1;
    /**
     * Layout相关的常量与变量值
     */
    boolean layoutReady;
    /**
     * The right-edge area as fractions: X and width of the parent width, Y and height of the
     * parent height.
     */
    AreaInfo areaConfig;

    private int savedLeft = -1;
    private int savedRight = -1;
    private int savedBottom = -1;

    SidebarAreaStore manager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new SettingSidebarData(this);
        areaData = (HotArea) DataRepository.getInstance(this).getItem(3);
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.response_area_setting);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SidebarManager.getInstance(this).refreshView(2);
        // Reads mirrorArea, the view shown on this screen, rather than the hidden moveArea.
        savedLeft = mirrorArea.getLeft();
        savedTop = mirrorArea.getTop();
        savedRight = mirrorArea.getWidth() + savedLeft;
        savedBottom = mirrorArea.getHeight() + savedTop;
        areaData.setLeft(savedLeft);
        areaData.setRight(savedRight);
        areaData.setTop(savedTop);
        areaData.setBottom(savedBottom);
        // The bounds go into areaData before code 4 and before the saver thread, which reads them
        // there.
        SidebarManager.getInstance(this).refreshView(4);
        new Thread(new RightAreaSaver(this)).start();
        // Sent right after the save thread is started, not after the save finishes.
        SidebarAnalytics.sendEvent(this, "", "pr_ds_hs_wh_ef", "");
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void initViews() {
        manager = SidebarAreaStore.getInstance(getApplicationContext());
        areaConfig = manager.loadRightArea();
        moveArea = findViewById(R.id.go_lock_widegt_area_move);
        moveArea.setVisibility(View.INVISIBLE);
        mirrorArea = findViewById(R.id.go_lock_widegt_area_move2);
        topHandle = (ImageView) findViewById(R.id.go_lock_widegt_area_top);
        centerHandle = (ImageView) findViewById(R.id.go_lock_widegt_area_center);
        bottomHandle = (ImageView) findViewById(R.id.go_lock_widegt_area_bottom);
        View justSetting = findViewById(R.id.go_lock_widegt_area_setting);
        // A stored left of zero or less derives X from the right edge instead: with left 0 and
        // right 54 on a 1080-pixel screen, X is about 0.95, the same as storing left 1026
        // directly.
        if (areaData.getLeft() <= 0) {
            areaConfig.setRightX((float) (ScreenUtils.getScreenSize(this)[0] - areaData.getRight()) / ScreenUtils.getScreenSize(this)[0]);
        } else {
            areaConfig.setRightX((float) areaData.getLeft() / ScreenUtils.getScreenSize(this)[0]);
        }
        areaConfig.setRightY((float) areaData.getTop() / ScreenUtils.getScreenSize(this)[1]);
        // Width is capped at 0.1 of the screen width; below, height falls back to 1.0 when the
        // stored height is not positive.
        if ((float) (areaData.getRight() - areaData.getLeft()) / ScreenUtils.getScreenSize(this)[0] > 0.1) {
            areaConfig.setRightWidth(0.1f);
        } else {
            areaConfig.setRightWidth((float) (areaData.getRight() - areaData.getLeft()) / ScreenUtils.getScreenSize(this)[0]);
        }

        if (areaData.getBottom() - areaData.getTop() > 0) {
            areaConfig.setRightHeight((float) (areaData.getBottom() - areaData.getTop()) / ScreenUtils.getScreenSize(this)[1]);
        } else {
            areaConfig.setRightHeight(1.0f);
        }

        justSetting.setOnTouchListener(new SidebarAreaTouchListener(this));
        justSetting.getViewTreeObserver().addOnGlobalLayoutListener(new SidebarLayoutListener(this, justSetting));
        layoutReady = false;
    }

    /**
     * Same rounding as the left editor: at density 2, 30.666666dp gives about 61.83 and is stored
     * as 61.
     */
    final int dpToPx(float value) {
        return (int) (getResources().getDisplayMetrics().density * value + 0.5f);
    }

    final void applyLayout() {
        // The handles are placed first, each centered on the area's left edge (parentWidth times
        // RightX) at its top, middle and bottom; mirrorArea is sized and placed last from the same
        // fractions.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dpToPx(30.666666f), dpToPx(30.666666f));
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = (int) (parentWidth * areaConfig.getRightX() - topHandle.getWidth() / 2f);
        params.topMargin = (int) (parentHeight * areaConfig.getRightY() - topHandle.getHeight() / 2f);
        topHandle.setLayoutParams(params);
        params = new FrameLayout.LayoutParams(dpToPx(30.0f), dpToPx(30.0f));
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = (int) (parentWidth * areaConfig.getRightX() - centerHandle.getWidth() / 2f);
        params.topMargin = (int) (parentHeight * (areaConfig.getRightY() + areaConfig.getRightHeight() / 2f) - centerHandle.getHeight() / 2f);
        centerHandle.setLayoutParams(params);
        params = new FrameLayout.LayoutParams(dpToPx(30.666666f), dpToPx(30.666666f));
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = (int) (parentWidth * areaConfig.getRightX() - bottomHandle.getWidth() / 2f);
        params.topMargin = (int) (parentHeight * (areaConfig.getRightY() + areaConfig.getRightHeight()) - bottomHandle.getHeight() / 2f);
        bottomHandle.setLayoutParams(params);

        // The area reaches rightwards from RightX for RightWidth of the parent width; with X 0.5
        // and width 0.1 on 1080 pixels, it starts at 540 and is 108 wide.
        params = new FrameLayout.LayoutParams((int) (parentWidth * areaConfig.getRightWidth()), (int) (parentHeight * areaConfig.getRightHeight()));
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = (int) (parentWidth * areaConfig.getRightX());
        params.topMargin = (int) (parentHeight * areaConfig.getRightY());
        mirrorArea.setLayoutParams(params);
    }
}
