/*
 * Binds the shared picture screen to the licence picture: its layout, its image view, the
 * "listenseUrl" extra and the title, and sends the cropped file through
 * NetUtils.uploadOptionalMaterial with the shared callback.
 */
package com.lanrirel.littleborrowmc;

import com.lanrirel.littleborrowmc.utils.NetUtils;

import java.io.File;

/**
 * 营业执照: shows the licence picture passed as "listenseUrl" and uploads a new one picked from the
 * camera or the gallery.
 */
public class EditStoreListensePicActivity extends EditStorePictureActivity {

	public EditStoreListensePicActivity() {
		super(R.layout.activity_edit_store_listense_pic, R.id.imageView_lisense, "listenseUrl", "营业执照");
	}

	@Override
	protected void upload(File photoFile) {
		NetUtils.uploadOptionalMaterial(photoFile, uploadCallBack);
	}
}
