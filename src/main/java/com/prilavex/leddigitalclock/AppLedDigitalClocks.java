/*
 * Application subclass that stores itself in a static field when created, so other code can reach
 * the application and its resources. It also hands out the shared preferences singleton, and maps
 * a small font group index to a Typeface loaded from assets. The asset path comes from a string
 * resource.
 */
package com.prilavex.leddigitalclock;

import android.app.Application;
import android.graphics.Typeface;

import utils.SharedPrefs;

public class AppLedDigitalClocks extends Application {
    private static AppLedDigitalClocks instance;

    /**
     * Returns null until onCreate has run for this process.
     */
    public static synchronized AppLedDigitalClocks getInstance() {
        return instance;
    }

    public static synchronized SharedPrefs getPrefs() {
        return SharedPrefs.getInstance();
    }

    public Typeface loadTypeface(int group) {
        int fontResId;
        // Groups 0 to 5 each pick a string resource holding an asset path. Any other value, such
        // as 6 or -1, returns SANS_SERIF without reading assets.
        switch (group) {
            case 0:
                fontResId = R.string.tfIceland;
                break;
            case 1:
                fontResId = R.string.english_MyriadPro_Regular;
                break;
            case 2:
                fontResId = R.string.tfLoveLetters;
                break;
            case 3:
                fontResId = R.string.tfDigitaldreamSkew;
                break;
            case 4:
                fontResId = R.string.tfMonumentA;
                break;
            case 5:
                fontResId = R.string.tfLittleLordFontleroy;
                break;
            default:
                return Typeface.SANS_SERIF;
        }
        return Typeface.createFromAsset(getAssets(), getResources().getString(fontResId));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
