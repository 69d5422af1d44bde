/*
 * One instance serves two roles. As the item handler, it opens a three-choice dialog only for the
 * tile after the last picture. As the dialog's click listener, it starts the camera or gallery
 * activity for a result. The camera path first prepares a file and a content URI, and the activity
 * reads the captured photo back from that URI later.
 */
package app.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import cn.galnefen.jdproject.activity.SendDiagnosisApplyActivity;

import java.io.File;

/**
 * The add tile offers the camera (request 200, photo saved under the cache's "consultation/") or the
 * gallery (request 201). Taps on a picture do nothing.
 */
public class ImageItemClickListener implements DialogInterface.OnClickListener {
    public final SendDiagnosisApplyActivity activity;

    public ImageItemClickListener(SendDiagnosisApplyActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(int position) {
        // The add tile sits at index pictures.size(); with 3 pictures, only position 3 opens the
        // dialog and positions 0 to 2 return at once.
        if (position != activity.pictures.size()) return;
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择", "取消"}, this)
                .create().show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // The directory is built by string concatenation onto the external cache directory and
            // is created if missing.
            File fileDirect = new File(activity.getExternalCacheDir() + "/consultation/");
            if (!fileDirect.exists()) {
                fileDirect.mkdirs();
            }
            // A millisecond timestamp in the name gives each capture its own file instead of
            // overwriting the previous one.
            File photoFile = new File(fileDirect, "jd_" + System.currentTimeMillis() + ".jpg");
            // The URI is stored in a static field so it outlives this listener and is still there
            // when the capture result reaches the activity. The authority must match a
            // FileProvider configured for that name, or getUriForFile throws.
            SendDiagnosisApplyActivity.pendingImageUri = FileProvider.getUriForFile(activity, "cn.galnefen.cloudimage.provider", photoFile);
            Intent intentTake = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to this URI instead of returning
            // a thumbnail.
            intentTake.putExtra(MediaStore.EXTRA_OUTPUT, SendDiagnosisApplyActivity.pendingImageUri);
            activity.startActivityForResult(intentTake, 200);
        } else if (which == 1) {
            // Request 201 returns the chosen image's URI in the result intent; no file is prepared
            // for this path.
            Intent intentSelect = new Intent(Intent.ACTION_PICK, null);
            intentSelect.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intentSelect, 201);
        }
        // dismiss runs for every choice, so 取消 (which 2) just closes the dialog.
        dialog.dismiss();
    }
}
