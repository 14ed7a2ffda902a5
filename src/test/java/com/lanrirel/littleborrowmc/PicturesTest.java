/*
 * Tests the three picture editors: the store gallery, the licence picture and the avatar. Each
 * opens with data taken from a live getsellerinfo reply and waits for the image loader to draw the
 * served picture. It then drives the pick, camera and crop helpers in Screens and checks both the
 * views and what WalletServer now holds. The gallery test keeps one reference to the merchant's
 * shopimages array and reads it after each step, so the server must change that array in place.
 * replacePicture() runs the same cancel-then-take sequence for the licence and the avatar.
 */
package com.lanrirel.littleborrowmc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.model.StoreInfo;
import com.lanrirel.littleborrowmc.utils.JsonParser;
import com.lanrirel.littleborrowmc.utils.NetUtils;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.WalletServer;

/** Store pictures, licence picture, avatar. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {

    /**
     * Gives tests the merchant record to compare against.
     */
    private WalletServer server;

    @Before
    public void install() {
        server = Screens.install();
        Screens.signIn("13800138000", "123456");
    }

    private static StoreInfo store() throws Exception {
        JSONObject reply = new JSONObject(Screens.reply(NetUtils::getsellerinfo));
        return JsonParser.parseStoreInfo(reply.getString("data"));
    }

    /** Whether the loader has drawn a picture from the stand-in in the view. */
    private static boolean loaded(ImageView view) {
        // Either a rounded drawable from the loader or a plain bitmap exactly 120 wide counts as
        // loaded; the 48-wide bitmaps of fresh photos do not.
        return view.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable
                || view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 120;
    }

    @Test
    public void lastThreePicturesAreShownAddedAndDeleted() throws Exception {
        EditStorePictureFinalActivity pictures = Screens.open(new Intent(RuntimeEnvironment.getApplication(),
                EditStorePictureFinalActivity.class).putExtra(ClientInfoActivity.SER_KEY, store()));
        ImageView two = pictures.findViewById(R.id.imageView_two);
        ImageView three = pictures.findViewById(R.id.imageView_three);
        ImageView four = pictures.findViewById(R.id.imageView_four);
        // The slots hold the newest three of the four stored names, newest first, so shop-1.png
        // has no slot.
        assertEquals("shop-4.png", two.getTag());
        assertEquals("shop-3.png", three.getTag());
        assertEquals("shop-2.png", four.getTag());
        assertTrue(Screens.until(() -> loaded(two) && loaded(three) && loaded(four)));
        // add one from the gallery
        pictures.findViewById(R.id.imageView_one).performClick();
        // textView_photo in the chooser leads to the gallery pick; textView_camera, used further
        // down, leads to the camera.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textView_photo).performClick();
        Intent gallery = shadowOf(pictures).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File chosen = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chosen.png");
        try (FileOutputStream out = new FileOutputStream(chosen)) {
            // The test never reads this single byte back; only the file's Uri is compared below.
            out.write(new byte[] {1});
        }
        shadowOf(pictures).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        Intent crop = shadowOf(pictures).getNextStartedActivity();
        assertEquals(Uri.fromFile(chosen), crop.getData());
        Screens.takePictureFromCrop(pictures, crop, Color.CYAN);
        Screens.until(() -> "图片上传成功".equals(Screens.toast()));
        JSONArray stored = server.merchant("13800138000").getJSONArray("shopimages");
        // Four names plus the upload make five, with the new name last at index 4.
        assertEquals(5, stored.length());
        // the slots are redrawn from the stand-in, the new picture first under its own name
        String added = stored.getString(4);
        assertTrue(Screens.until(() -> added.equals(two.getTag()) && loaded(two)));
        assertEquals("shop-4.png", three.getTag());
        assertEquals("shop-3.png", four.getTag());
        // a tap on the picture just added, then OK, deletes that one and redraws from the stand-in
        Screens.tap(two);
        Dialog delete = ShadowDialog.getLatestDialog();
        assertEquals("是否删除这张图片？", ((TextView) delete.findViewById(R.id.dialog_message)).getText().toString());
        delete.findViewById(R.id.ok).performClick();
        assertTrue(Screens.until(() -> "shop-4.png".equals(two.getTag())));
        // The delete removed the added name and left the first four in order.
        assertEquals("[\"shop-1.png\",\"shop-2.png\",\"shop-3.png\",\"shop-4.png\"]", stored.toString());
        assertEquals("shop-3.png", three.getTag());
        assertEquals("shop-2.png", four.getTag());
        // a photo whose crop is cancelled is not sent
        pictures.findViewById(R.id.imageView_one).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textView_camera).performClick();
        Screens.cancelCrop(pictures, Color.RED);
        // Still four, because a cancelled crop sends nothing.
        assertEquals(4, stored.length());
        // after the reloads, the next picture again takes the newest slot at once
        pictures.findViewById(R.id.imageView_one).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textView_camera).performClick();
        Screens.takePicture(pictures, Color.BLUE);
        // The 48-wide photo shows in the newest slot before the stored count has risen to 5.
        assertEquals(48, ((BitmapDrawable) two.getDrawable()).getBitmap().getWidth());
        assertTrue(Screens.until(() -> stored.length() == 5));
    }

    @Test
    public void licencePictureIsReplaced() throws Exception {
        // The licence editor takes its URL under "listenseUrl". The boolean picks which StoreInfo
        // getter reads the server's current value.
        replacePicture(EditStoreListensePicActivity.class, "listenseUrl", store().getLicenseimage(), R.id.imageView_lisense, false);
    }

    @Test
    public void avatarIsReplaced() throws Exception {
        replacePicture(EditStoreAvatarActivity.class, "avatarUrl", store().getSelleravatar(), R.id.imageView_avatar, true);
    }

    /**
     * Opens the editor with the served URL, cancels one camera crop and checks the server still
     * holds that URL. It then takes a yellow photo and waits for a toast ending in the success
     * suffix. After that, the shown picture must be the 48-wide photo, and the server's new URL
     * must serve exactly the bytes taken.
     */
    private void replacePicture(Class<? extends Activity> screen, String extra, String url, int viewId, boolean avatar) throws Exception {
        Activity editor = Screens.open(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, url));
        ImageView picture = editor.findViewById(viewId);
        assertTrue(Screens.until(() -> loaded(picture)));
        picture.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textView_camera).performClick();
        Screens.cancelCrop(editor, Color.RED);
        // store() fetches fresh seller info, so this reads what the server holds now.
        assertEquals(url, avatar ? store().getSelleravatar() : store().getLicenseimage());
        picture.performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        chooser.findViewById(R.id.textView_camera).performClick();
        byte[] taken = Screens.takePicture(editor, Color.YELLOW);
        Screens.until(() -> Screens.toast().endsWith("上传成功"));
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertEquals(48, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        String served = avatar ? store().getSelleravatar() : store().getLicenseimage();
        assertArrayEquals(taken, Screens.fetch(served));
        // The server must give a new URL, not new bytes under the old one.
        assertFalse(served.equals(url));
    }
}
