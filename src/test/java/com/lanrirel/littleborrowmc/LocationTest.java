/*
 * Exercises EditLocationActivity, which places a store on a map, names the spot and uploads it.
 * editor() turns store JSON into a StoreInfo, passes it in the intent under
 * ClientInfoActivity.SER_KEY and drains pending main-thread work. search() and map() read the
 * address field and the map state back. The first test feeds a GPS fix through the shadow
 * LocationManager and follows the address cycle, the zoom buttons and the upload to WalletServer.
 * The second starts from a stored position and checks the empty-address guard.
 */
package com.lanrirel.littleborrowmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.lanrirel.littleborrowmc.model.StoreInfo;
import com.lanrirel.littleborrowmc.utils.JsonParser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.WalletServer;

/** The store location editor. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /**
     * Kept so tests can read what the merchant's record holds after a save.
     */
    private WalletServer server;

    @Before
    public void install() {
        server = Screens.install();
        Screens.signIn("13900139000", "654321");
    }

    private static EditLocationActivity editor(String storeJson) throws Exception {
        StoreInfo store = JsonParser.parseStoreInfo(storeJson);
        EditLocationActivity editor = Screens.open(new Intent(RuntimeEnvironment.getApplication(), EditLocationActivity.class)
                .putExtra(ClientInfoActivity.SER_KEY, store));
        // idle(0) runs what the screen posted while starting, so the map and fields are filled
        // before the caller reads them.
        Screens.idle(0);
        return editor;
    }

    private static String search(EditLocationActivity editor) {
        return ((TextView) editor.findViewById(R.id.actv_search)).getText().toString();
    }

    private static BaiduMap map(EditLocationActivity editor) {
        return ((MapView) editor.findViewById(R.id.bmapView)).getMap();
    }

    @Test
    public void deviceFixIsGeocodedCycledZoomedAndUploaded() throws Exception {
        EditLocationActivity editor = editor("{\"shopimage\":\"[]\"}");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        Screens.idle(0);
        // The fix centres the map at zoom 16, and the first of three nearby names fills the search
        // field.
        assertEquals(31.23, map(editor).getMapStatus().target.latitude, 1e-9);
        assertEquals(16f, map(editor).getMapStatus().zoom, 0f);
        assertEquals("人民广场", search(editor));
        // Each click moves to the next of the three names, and the third click wraps back to the
        // first.
        editor.findViewById(R.id.button_location).performClick();
        assertEquals("中心商业街", search(editor));
        editor.findViewById(R.id.button_location).performClick();
        assertEquals("滨江花园", search(editor));
        editor.findViewById(R.id.button_location).performClick();
        assertEquals("人民广场", search(editor));
        // Zoom steps by one level at a time: 16+1=17, then 17-1-1=15.
        editor.findViewById(R.id.zoom_add).performClick();
        assertEquals(17f, map(editor).getMapStatus().zoom, 0f);
        editor.findViewById(R.id.zoom_sub).performClick();
        editor.findViewById(R.id.zoom_sub).performClick();
        assertEquals(15f, map(editor).getMapStatus().zoom, 0f);
        // mylocation returns to the fix and sets zoom back to 16, whatever it was before.
        editor.findViewById(R.id.mylocation).performClick();
        assertEquals(16f, map(editor).getMapStatus().zoom, 0f);
        assertEquals(121.47, map(editor).getMapStatus().target.longitude, 1e-9);
        Screens.idle(0);
        editor.findViewById(R.id.button_location).performClick();
        ((EditText) editor.findViewById(R.id.editText_detail_address)).setText("2号楼");
        editor.findViewById(R.id.top_right_bg).performClick();
        Screens.until(editor::isFinishing);
        // The chosen name comes back to the caller as the "data" extra, and the server stores it
        // with the detail text and the fix latitude.
        assertEquals("中心商业街", shadowOf(editor).getResultIntent().getStringExtra("data"));
        JSONObject location = server.merchant("13900139000").getJSONObject("location");
        assertEquals("中心商业街", location.getString("shopaddress"));
        assertEquals("2号楼", location.getString("addressdetail"));
        assertEquals(31.23, location.getDouble("latitude"), 1e-9);
    }

    @Test
    public void storedPositionCentresTheMap() throws Exception {
        // The stored latitude and "longtitude" centre the map. The detail field comes from
        // addressdetail, while the search field shows the looked-up name rather than the stored
        // shopaddress.
        EditLocationActivity editor = editor("{\"shopimage\":\"[]\",\"location\":{\"latitude\":39.915,\"longtitude\":116.404,"
                + "\"shopaddress\":\"老地址\",\"addressdetail\":\"东门1号\"}}");
        assertEquals(39.915, map(editor).getMapStatus().target.latitude, 1e-9);
        assertEquals("东门1号", ((TextView) editor.findViewById(R.id.editText_detail_address)).getText().toString());
        assertEquals("人民广场", search(editor));
        ((EditText) editor.findViewById(R.id.actv_search)).setText("");
        editor.findViewById(R.id.top_right_bg).performClick();
        assertEquals("商家位置不能为空", Screens.toast());
        assertTrue(!editor.isFinishing());
    }
}
