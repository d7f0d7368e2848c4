/*
 * Starts the avatar image source the user picked from a list: position 0 launches the camera,
 * position 1 opens a content picker for images, and any other position does nothing. Results come
 * back to the activity's onActivityResult under request codes 104 and 108.
 */
package com.lorbevan.resume.modules.guide;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.lorbevan.resume.customviews.dialogs.OnItemPickListener;
import com.lorbevan.resume.util.StorageUtil;

import java.io.File;

class ImageSourcePicker implements OnItemPickListener {

    final AvatarGuideActivity activity;

    ImageSourcePicker(AvatarGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPicked(String text, int position) {
        switch (position) {
            case 0:
                Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 保存图片
                activity.pendingUri = Uri.fromFile(new File(StorageUtil.getAvatarOriginalPath()));
                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.pendingUri);
                activity.startActivityForResult(takeIntent, 104);
                break;
            case 1:
                Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                pickIntent.setType("image/*");
                activity.startActivityForResult(pickIntent, 108);
                break;
            default:
                break;
        }
    }
}
