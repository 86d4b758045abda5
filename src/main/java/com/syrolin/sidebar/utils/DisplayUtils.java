/*
 * Static display helpers: API-level flags read from Build.VERSION, an orientation check, and
 * density and size values kept by init for pixel conversions. isPortrait asks the WindowManager of
 * the context held by AppContext. init, dip2px and pxToSp use DisplayMetrics captured once, so
 * init must run before the conversions or they use the default density of 1. getScreenWidth and
 * getScreenHeight read live metrics when given a context and fall back to the kept values
 * otherwise.
 */
package com.syrolin.sidebar.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.syrolin.sidebar.AppContext;

import java.lang.reflect.Method;

/**
 * The version flags below are computed once at class load. The ones that are not final can be
 * reassigned by any caller.
 */
public class DisplayUtils {

	public static int DEFAULT_DPI = 72;

	private static boolean hasCheckedTablet = false;
	private static boolean hasCheckedPhone = false;
	public static int MODE_DEFAULT = 0;
	public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;
    
    //available build versions 
    public static boolean hasFroyo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	/**
	 * Each flag is true when the running API level is at or above the named version. Example: API
	 * 13 makes hasHoneycombMr1 true and hasIceCreamSandwich false.
	 */
	public static boolean hasHoneycomb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    public static boolean hasHoneycombMr1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    public static boolean hasIceCreamSandwich = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    /**
     * True only on API 15 or later when the release string is exactly "4.0.4". Any other release
     * gives false.
     */
    public static boolean isIceCreamSandwichMr1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.RELEASE.equals("4.0.4");
    public static boolean hasJellyBean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    /**
     * Each of these compares with >=, so on API 23 all four are true.
     */
    public static final boolean hasJellyBeanMr2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static final boolean hasKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    public static final boolean hasLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean hasMarshmallow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	/**
	 * This is the complement of hasHoneycomb, since both test API level 11.
	 */
	public static boolean isPreHoneycomb = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

	private static Method reflectedMethod = null;
	private static final String[] sonyModels  = {"3GW100", "3GW101", "3GC100", "3GC101"};

    private static final String[] mxModels  = {"m9", "M9", "mx", "MX", "mx2", "MX2", "mx3", "MX3", "mx4", "MX4"};

    private static final String[] m9Models  = {"m9", "M9"};

    private static final String[] msm8974Models  = {"MSM8974"};
    
    private static final String[] acerModels  = {"Acer"};

    private static final String[] d20082Models  = {"D2-0082", "d2-0082"};

    private static final String[] htcModels  = {"HTC One X", "HTC One S", "HTC Butterfly", "HTC One XL", "htc one xl",
            "HTC Droid Incredible 4G LTE", "HTC 802w"};
    
    private static final String[] droidModels = {"xt1030", "xt1080", "droid ultra", "droid maxx"};

    public final static String[] lgModels =  {"HTC One_M8", "LG-F460K", "LG-D850", "LG-D851", "LG-D855", "LG G3",
            "VS985 4G", "LG-D724", "G Vista"};
    
    private static final String[] countryCodes  = {"us", "gb", "de", "ru", "jp", "au", "fr", "it", "ca", "br", "es",
            "se", "tw", "mx", "nl", "no", "kr", "cn"};
    private static final String[] mxVariantModels  = {"mx", "MX", "mx2", "MX2", "mx3", "MX3", "mx4", "MX4"};

    private static final String[] c8816Models  = {"C8816"};

    private static final String[] montblancModels  = {"montblanc"};

   private static final String[] arimaModels  = {"arima89_we_s_jb2"};
   
   private static final String[] localeCodes = {"us", "in", "kr", "ph"};

   private static boolean featureOne = false;
   private static boolean featureTwo = false;
   private static boolean featureThree = false;
   private static boolean featureFour = false;
   
   public static final String[] gtS5360Models = {"GT-S5360"};

   private static String buildVersion = null;
   private static final String[] buildIds  = {"KRT16S", "KOT49I", "KVT49L"};
   
   
   /**
    * Reused by every isPortrait() call, so concurrent callers write into the same Point.
    */
   private static Point displaySize = new Point();
   
    /**
     * Reads the default display through AppContext. A square screen returns false.
     */
    public static boolean isPortrait(){
    	// AppContext.init must have run first; otherwise getContext() returns null and this call
    	// throws.
    	WindowManager wm = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width, height;
    	// Below API 14 the older getWidth/getHeight calls are used instead.
    	if(hasIceCreamSandwich) {
        	// getSize fills the shared displaySize in place, and its values are copied out right
        	// away.
        	display.getSize(displaySize);
        	width = displaySize.x;
        	height = displaySize.y;
        } else {
        	width = display.getWidth();
        	height = display.getHeight();
        }
    	// Example: 1080 by 1920 gives true, and 1920 by 1080 gives false.
    	return width < height;
    }

    /**
     * Until init runs, the default of 1 makes the conversions keep their input: dip2px(10) gives
     * 10.
     */
    private static float density = 1f;
    private static float scaledDensity = 1f;
    /**
     * Both stay 0 until init runs, so getScreenWidth(null) called before init returns 0.
     */
    private static int screenWidth;
    private static int screenHeight;

    /**
     * Keeps the display's densities and size, read from the given context's resources.
     */
    public static void init(Context context) {
        // The values are copied into the fields, so later display changes are not seen until init
        // runs again.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * The current width in pixels when a context is given, else the one kept by init().
     */
    public static int getScreenWidth(Context context) {
        return context == null ? screenWidth : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        // Follows the same rule as getScreenWidth: the live height with a context, the kept height
        // with null.
        return context == null ? screenHeight : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(float dip) {
        // Adding 0.5 before truncation rounds positive input to nearest: 10 dip at density 2.75
        // gives 27.5 + 0.5 = 28.0, so 28.
        return (int) (dip * density + 0.5f);
    }

    public static float pxToSp(float px) {
        // No rounding is done: 42 px at scaledDensity 2.0 gives 21.0.
        return px / scaledDensity;
    }
}
