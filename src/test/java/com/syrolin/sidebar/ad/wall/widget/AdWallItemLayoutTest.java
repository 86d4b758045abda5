/*
 * Binds one ad-wall row to an AdWallItem and checks two things: the title and description are
 * trimmed, and the icon path goes to Glide with ic_image_loadfail as both the error drawable and
 * the drawable shown while loading. The icon is a real PNG written to the cache directory, so
 * Glide has a file it can decode.
 */
package com.syrolin.sidebar.ad.wall.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.syrolin.sidebar.R;
import com.syrolin.sidebar.ad.wall.AdWall;
import com.syrolin.sidebar.ad.wall.model.AdWallItem;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdWallItemLayoutTest {

    @Test
    public void rowShowsTrimmedTextAndHandsItsIconFileToGlideWithTheFailPlaceholder() throws Exception {
        AdWall wall = Robolectric.buildActivity(AdWall.class).setup().get();
        File icon = new File(wall.getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            // An 8 by 8 ARGB bitmap is enough to make a valid PNG; the quality of 100 has no
            // effect because PNG is lossless.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AdWallItemLayout row = new AdWallItemLayout(wall);
        // The text carries leading and trailing spaces, a newline and a tab, and the asserts below
        // expect "Free game" and "Play it now".
        row.setData(new AdWallItem(icon.getPath(), "  Free game \n", "\tPlay it now  "));

        assertEquals("Free game", ((TextView) row.findViewById(R.id.wall_item_title)).getText().toString());
        assertEquals("Play it now", ((TextView) row.findViewById(R.id.wall_item_des)).getText().toString());
        // Glide keeps its request on the view and shows the placeholder while it loads
        ImageView iconView = (ImageView) row.findViewById(R.id.wall_item_icon);
        Request request = (Request) iconView.getTag();
        // model and errorResourceId are private fields of the request, read through
        // ReflectionHelpers.
        assertEquals(icon.getPath(), ReflectionHelpers.getField(request, "model"));
        assertEquals(R.drawable.ic_image_loadfail, (int) ReflectionHelpers.getField(request, "errorResourceId"));
        // getCreatedFromResId shows that the drawable now on the view was made from the load-fail
        // resource.
        assertEquals(R.drawable.ic_image_loadfail, shadowOf(iconView.getDrawable()).getCreatedFromResId());
        // let Glide's worker finish before the sandbox goes
        for (int i = 0; i < 100 && !request.isComplete() && !request.isFailed(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
