/*
 * A full-screen editor for the left-edge touch area. It seeds an AreaInfo of fractions from the
 * stored HotArea pixel bounds, lays out the draggable area and three handles once the parent's
 * size is known, and lets LeftAreaTouchListener resize the area. On destroy it copies the final
 * pixel bounds back into the HotArea, notifies SidebarManager and saves on a background thread.
 * The non-private fields are read and written directly by the listener and saver classes in this
 * package.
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
import com.syrolin.sidebar.data.DataRepository;
import com.syrolin.sidebar.data.model.HotArea;

public class SidebarAreaLeftSettingActivity extends Activity {

    /**
     * Writer used by LeftAreaSaver on its own thread.
     */
    SettingSidebarData settings;
    View moveArea;
    View mirrorArea;
    ImageView topHandle;
    ImageView centerHandle;
    ImageView bottomHandle;

    /**
     * Set by LeftAreaLayoutListener from the setting view's size; zero until that first layout.
     */
    int parentWidth;
    int parentHeight;

    /**
     * Hot-area bounds in pixels, taken from repository item 3 and written back in onDestroy.
     */
    HotArea areaData;

    /**
     * False until the first global layout has set the parent size.
     */
    boolean layoutReady;

    /**
     * The same area as fractions: X and width of the parent width, Y and height of the parent
     * height.
     */
    AreaInfo areaConfig;

    SidebarAreaStore manager = null;

    private int savedLeft = -1;
    private int savedRight = -1;
    private int savedTop = -1;
    private int savedBottom = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new SettingSidebarData(this);
        areaData = (HotArea) DataRepository.getInstance(this).getItem(3);

        // Full screen is requested only above API level 8 (FROYO), and before setContentView.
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
        // Code 2 returns the sidebar window to mode 0; code 4 goes to the hot-area controller only
        // after areaData has been filled below.
        SidebarManager.getInstance(this).refreshView(2);
        // Reads the area's final pixel position from the view; right and bottom are rebuilt from
        // width and height.
        savedLeft = moveArea.getLeft();
        savedTop = moveArea.getTop();
        savedRight = moveArea.getWidth() + savedLeft;
        savedBottom = moveArea.getHeight() + savedTop;
        areaData.setLeft(savedLeft);
        areaData.setRight(savedRight);
        areaData.setTop(savedTop);
        areaData.setBottom(savedBottom);
        SidebarManager.getInstance(this).refreshView(4);
        // areaData must be complete before this thread starts, because LeftAreaSaver reads it
        // there.
        new Thread(new LeftAreaSaver(this)).start();

    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void initViews() {
        manager = SidebarAreaStore.getInstance(getApplicationContext());
        areaConfig = manager.loadLeftArea();
        moveArea = findViewById(R.id.go_lock_widegt_area_move);
        mirrorArea = findViewById(R.id.go_lock_widegt_area_move2);
        mirrorArea.setVisibility(View.INVISIBLE);
        topHandle = (ImageView) findViewById(R.id.go_lock_widegt_area_top);
        centerHandle = (ImageView) findViewById(R.id.go_lock_widegt_area_center);
        bottomHandle = (ImageView) findViewById(R.id.go_lock_widegt_area_bottom);
        View justSetting = findViewById(R.id.go_lock_widegt_area_setting);
        // X is always 0 because this area sits on the left edge; Y, width and height are the
        // stored pixels divided by the screen size.
        areaConfig.setLeftX(0.0f);
        areaConfig.setLeftY((float) areaData.getTop() / ScreenUtils.getScreenSize(this)[1]);
        // Width is capped at 10% of the screen width, the same cap the touch listener applies; on
        // a 1080-pixel screen, an area 200 pixels wide gets 0.1 instead of about 0.185.
        if ((float) (areaData.getRight() - areaData.getLeft()) / ScreenUtils.getScreenSize(this)[0] > 0.1) {
            areaConfig.setLeftWidth(0.1f);
        } else {
            areaConfig.setLeftWidth((float) (areaData.getRight() - areaData.getLeft()) / ScreenUtils.getScreenSize(this)[0]);
        }
        // A stored height that is zero or negative falls back to the full height, 1.0.
        if (areaData.getBottom() - areaData.getTop() > 0) {
            areaConfig.setLeftHeight((float) (areaData.getBottom() - areaData.getTop()) / ScreenUtils.getScreenSize(this)[1]);
        } else {
            areaConfig.setLeftHeight(1.0f);
        }
        // The layout listener removes itself after its first call, so the first applyLayout runs
        // only once the view has real dimensions.
        justSetting.setOnTouchListener(new LeftAreaTouchListener(this));
        justSetting.getViewTreeObserver().addOnGlobalLayoutListener(new LeftAreaLayoutListener(this, justSetting));
        layoutReady = false;
    }

    /**
     * Adds 0.5 before truncating, so positive values round to the nearest pixel; at density 2.5,
     * 30.666666dp gives about 77.17 and is stored as 77.
     */
    final int dpToPx(float value) {
        return (int) (getResources().getDisplayMetrics().density * value + 0.5f);
    }

    final void applyLayout() {
        try {
            // The area's size and margins are the fractions times the parent size; each handle is
            // then centered on the area's right edge at its top, middle and bottom, offset by half
            // the handle's current width and height.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (parentWidth * areaConfig.getLeftWidth()), (int) (parentHeight * areaConfig.getLeftHeight()));
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.leftMargin = (int) (parentWidth * areaConfig.getLeftX());
            params.topMargin = (int) (parentHeight * areaConfig.getLeftY());
            moveArea.setLayoutParams(params);
            params = new FrameLayout.LayoutParams(dpToPx(30.666666f), dpToPx(30.666666f));
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.leftMargin = (int) (parentWidth * (areaConfig.getLeftX() + areaConfig.getLeftWidth()) - topHandle.getWidth() / 2f);
            params.topMargin = (int) (parentHeight * areaConfig.getLeftY() - topHandle.getHeight() / 2f);
            topHandle.setLayoutParams(params);
            params = new FrameLayout.LayoutParams(dpToPx(30.0f), dpToPx(30.0f));
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.leftMargin = (int) (parentWidth * (areaConfig.getLeftX() + areaConfig.getLeftWidth()) - centerHandle.getWidth() / 2f);
            params.topMargin = (int) (parentHeight * (areaConfig.getLeftY() + areaConfig.getLeftHeight() / 2f) - centerHandle.getHeight() / 2f);
            centerHandle.setLayoutParams(params);
            params = new FrameLayout.LayoutParams(dpToPx(30.666666f), dpToPx(30.666666f));
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.leftMargin = (int) (parentWidth * (areaConfig.getLeftX() + areaConfig.getLeftWidth()) - bottomHandle.getWidth() / 2f);
            params.topMargin = (int) (parentHeight * (areaConfig.getLeftY() + areaConfig.getLeftHeight()) - bottomHandle.getHeight() / 2f);
            bottomHandle.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
