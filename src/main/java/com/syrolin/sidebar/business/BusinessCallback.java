package com.syrolin.sidebar.business;

/**
 * Callback through which a business sends an action with arguments and gets a
 * result back.
 */
public interface BusinessCallback {
    /**
     * The message number selects the action. The meaning of args and the type of the result depend
     * on it, for example 3, 9 and 10 as used by the dock and content businesses.
     */
    Object dispatch(int message, Object... args);
}
