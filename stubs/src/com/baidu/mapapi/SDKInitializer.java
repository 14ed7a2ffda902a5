// Stand-in for the Baidu map SDK (a renderer; not served): keeps the map state the app sets, draws nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
