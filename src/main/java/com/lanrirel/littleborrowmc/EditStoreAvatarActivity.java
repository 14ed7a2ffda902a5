/*
 * Binds the shared picture screen to the store avatar: its layout, its image view, the "avatarUrl"
 * extra and the title, and sends the cropped file through NetUtils.updateavatar with the shared
 * callback.
 */
package com.lanrirel.littleborrowmc;

import com.lanrirel.littleborrowmc.utils.NetUtils;

import java.io.File;

/**
 * 店铺头像: shows the avatar passed as "avatarUrl" and uploads a new one picked from the camera or
 * the gallery.
 */
public class EditStoreAvatarActivity extends EditStorePictureActivity {

	public EditStoreAvatarActivity() {
		super(R.layout.activity_edit_store_avatar, R.id.imageView_avatar, "avatarUrl", "店铺头像");
	}

	@Override
	protected void upload(File photoFile) {
		NetUtils.updateavatar(photoFile, uploadCallBack);
	}
}
