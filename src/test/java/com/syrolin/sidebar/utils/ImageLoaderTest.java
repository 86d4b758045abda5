/*
 * loadImage must throw IllegalArgumentException when given a null view, even with a real context
 * and file name.
 */
package com.syrolin.sidebar.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test(expected = IllegalArgumentException.class)
    public void refusesANullView() {
        ImageLoader.loadImage(RuntimeEnvironment.getApplication(), null, "icon.png", 0, 0);
    }
}
