package com.syrolin.sidebar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program under Robolectric, its host here: `mvn -q test-compile exec:java@start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        System.out.println("Started " + RuntimeEnvironment.getApplication().getClass().getName()
                + ", context " + AppContext.getContext());
    }
}
