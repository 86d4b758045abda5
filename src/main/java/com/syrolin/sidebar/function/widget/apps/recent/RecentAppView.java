/*
 * Shows up to nine recently used apps in a grid, with a text shown when the list is empty, and
 * launches the tapped app once the panel has hidden. A tap stores the position and calls the
 * business delegate. The next hide runs finishHide and launches that entry, either at once or when
 * the exit fade ends in ExitAnimationListener. hide counts this view and each ViewInterface child
 * in a CallbackCounter, and finishHide attaches an ExitCallback that reports to the parent view.
 */
package com.syrolin.sidebar.function.widget.apps.recent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.function.apps.AppEntry;
import com.syrolin.sidebar.function.apps.AppManager;
import com.syrolin.sidebar.test.widget.BusinessDelegate;
import com.syrolin.sidebar.utils.CallbackCounter;
import com.syrolin.sidebar.widget.contract.ViewInterface;

import java.util.ArrayList;
import java.util.List;

public class RecentAppView extends RelativeLayout implements ViewInterface {

    /**
     * Built in the constructor from AppManager's recent list, so it exists before onFinishInflate
     * hands it to the grid.
     */
    RecentAppAdapter adapter;
    private GridView gridView;
    private TextView emptyText;
    /**
     * -1 means no tap is pending; ItemClickListener sets it, and hide or ExitAnimationListener
     * launch the entry and reset it.
     */
    int clickedPosition = -1;

    ViewInterface parentView = null;
    private CallbackCounter animationHelper = null;

    BusinessDelegate businessDelegate = null;

    private AppManager appManager;

    public RecentAppView(Context context) {
        super(context);
        loadApps(context);
    }

    /**
     * Constructor use in xml
     *
     * @param context
     * @param attrs
     */
    public RecentAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadApps(context);
    }

    public RecentAppView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadApps(context);
    }

    /**
     * Every constructor calls this, so the adapter is ready when inflation finishes. A list longer
     * than nine is cut to its first nine with subList, so 12 recent apps give entries 0 to 8; a
     * null list becomes an empty one.
     */
    private void loadApps(Context context) {
        appManager = AppManager.getInstance(context);
        List<AppEntry> items = appManager.getRecentApps();
        if (items != null && items.size() > 9) {
            items = items.subList(0, 9);
        }

        if (items == null) {
            items = new ArrayList<>();
        }

        adapter = new RecentAppAdapter(context, items);
    }

    /**
     * Reloads the recent apps with the same nine-entry cap and updates the empty text; it reads
     * emptyText, so it must run after onFinishInflate.
     */
    public void refresh() {
        if (appManager != null) {
            Log.d("wbq", "notifyDataSetChanged");
            List<AppEntry> items = appManager.getRecentApps();
            if (items == null) {
                items = new ArrayList<>();
            }
            if (items.size() > 9) {
                items = items.subList(0, 9);
            }
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }

        // INVISIBLE keeps the text's space in the layout, where GONE would release it.
        if (adapter.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        animationHelper = new CallbackCounter();

        // getBackground returns null when the layout sets no background, so the layout must give
        // this view one.
        this.getBackground().setAlpha(204);    //80%

        gridView = (GridView) findViewById(R.id.recentapp_grid);
        // A transparent selector removes the grid's default highlight on the tapped cell.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ItemClickListener(this));

        emptyText = (TextView) findViewById(R.id.recentapp_info);
        // This only shows the text; refresh is what hides it again once entries appear.
        if (adapter.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    public void setBusinessDelegate(BusinessDelegate delegate) {
        this.businessDelegate = delegate;
    }

    public void setInfo(Object object) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true so every touch on the panel is consumed, whatever the base class returns.
        super.onTouchEvent(event);

        return true;
    }

    @Override
    public void prepare(boolean animating) {

        if (animating) {
            Animation animation = getEnterAnimation();
            if (animation != null) {
                this.clearAnimation();
                this.startAnimation(animation);
            }
        }

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (v instanceof ViewInterface) {
                ((ViewInterface) v).setParentView(this);
                ((ViewInterface) v).prepare(animating);
            }
        }
    }

    @Override
    public void show(boolean animating) {

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (v instanceof ViewInterface) {
                ((ViewInterface) v).show(animating);
            }
        }
    }

    @Override
    public void hide(boolean animating) {

        // One count for this view plus one for each ViewInterface child, all added before any
        // child is hidden; with one such child the count is 2.
        animationHelper.increment();

        int count = getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View v = getChildAt(i);
                if (v instanceof ViewInterface) {
                    animationHelper.increment();
                }
            }
        }

        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View v = getChildAt(i);
                if (v instanceof ViewInterface) {
                    ((ViewInterface) v).setParentView(this);
                    ((ViewInterface) v).hide(animating);
                }
            }
        }

        // getExitAnimation never returns null here, so with animating the fade always runs, and
        // ExitAnimationListener later does the finishHide and the launch.
        if (animating && getExitAnimation() != null) {
            Animation animation = getExitAnimation();
            if (animation != null) {
                animation.setAnimationListener(new ExitAnimationListener(this, animating));
                this.startAnimation(animation);
            }
        } else {
            // Without animation the same two steps run at once: first this view's own finishHide,
            // then the launch of any pending tap.
            finishHide(animating);

            if (clickedPosition >= 0) {
                // clickedPosition indexes the adapter's current list, so the list must not shrink
                // below that index between the tap and the hide.
                AppEntry appEntry = adapter.getItems().get(clickedPosition);
                appEntry.launch(this.getContext());
                clickedPosition = -1;
            } else {
                Log.e("wbq", "mClick = " + clickedPosition);
            }
        }
    }

    @Override
    public void finishHide(boolean animating) {

        // Only the first call attaches the callback, and it keeps that call's animating flag;
        // every call decrements.
        if (animationHelper.getCallback() == null) {
            animationHelper.setCallback(new ExitCallback(this, animating));
        }
        animationHelper.decrement();
    }

    @Override
    public Animation getEnterAnimation() {

        // A zero-length fade, so the panel appears at once while the enter step still goes through
        // startAnimation.
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(0);
        return anim;
    }

    @Override
    public Animation getExitAnimation() {

        // Also zero length, so the exit ends at once, yet its end still reaches
        // ExitAnimationListener, which finishes the hide.
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(0);
        return anim;
    }

    @Override
    public void setParentView(ViewInterface parentView) {
        this.parentView = parentView;
    }

    @Override
    public void onFinished() {

        // From here on hide and finishHide cannot run, because animationHelper is null.
        if (animationHelper != null) {
            animationHelper = null;
        }
        if (parentView != null) {
            parentView = null;
        }

        if (businessDelegate != null) {
            businessDelegate = null;
        }

        // Each child's animation is cleared, and ViewInterface children are finished, before
        // removeAllViews detaches them.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.clearAnimation();
            if (view instanceof ViewInterface) {
                ((ViewInterface) view).onFinished();
            }
        }
        this.removeAllViews();
    }
}
