// Stand-in for the Baidu search SDK (a server; not served): answers from a short list of nearby names it keeps.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {

    /** Names that stand around any asked point. */
    private static final String[] NEARBY = {"人民广场", "中心商业街", "滨江花园"};

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** The answer arrives on the main looper, as a server's would. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng asked = option.location;
        final List<PoiInfo> poiList = new ArrayList<PoiInfo>();
        for (int i = 0; i < NEARBY.length; i++) {
            PoiInfo poi = new PoiInfo();
            poi.name = NEARBY[i];
            poiList.add(poi);
        }
        final OnGetGeoCoderResultListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(asked, poiList));
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
