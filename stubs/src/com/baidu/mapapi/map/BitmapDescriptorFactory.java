// Stand-in for the Baidu map SDK (a renderer; not served): keeps the map state the app sets, draws nothing.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
