/*
 * Declares a package-private class with no fields or methods.
 */
package com.syrolin.sidebar.ad.wall.widget;

class AdWallEmpty {
}
