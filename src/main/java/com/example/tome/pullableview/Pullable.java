/*
 * Reports whether a view can currently be pulled down or up.
 */
package com.example.tome.pullableview;

public interface Pullable {
    public boolean canPullDown();
    boolean canPullUp();
}
