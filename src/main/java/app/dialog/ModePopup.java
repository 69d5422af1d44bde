/*
 * A popup over the same four-entry layout that switches the host ImageActivity between view modes.
 * Entries 0 and 1 choose reformatted views whose slice range comes from the DICOM height or width,
 * and entry 2 goes back to stepping through the series instances. Any other click opens
 * MprActivity with the study folder and a semicolon-joined list of instance keys. On a mode
 * change, the seek bar's listener is detached, its range and position are rewritten, and the
 * activity is attached again.
 */
package app.dialog;

import android.graphics.Color;
import android.view.ViewGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import app.annotation.AppConfig;
import app.annotation.ServerConfig;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.activity.MprActivity;

public class ModePopup extends PopupWindow implements View.OnClickListener {

    public interface ModeMenuListener {

    }
    /**
     * Static, so the last tapped entry is shared by all instances.
     */
    public static int selectedMode;
    public ModeMenuListener listener;


    public ModePopup(final Context context, ModeMenuListener listener) {
        super(context);
        this.listener = listener;

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_window_mpr, null, false);
        setContentView(inflate);

        inflate.findViewById(R.id.type_0).setOnClickListener(this);
        inflate.findViewById(R.id.type_1).setOnClickListener(this);
        inflate.findViewById(R.id.type_2).setOnClickListener(this);
        inflate.findViewById(R.id.type_3).setOnClickListener(this);



    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.type_0) {
            selectedMode = 0;
        } else if (id == R.id.type_1) {
            selectedMode = 1;
        } else if (id == R.id.type_2) {
            selectedMode = 2;
        } else {
            selectedMode =3;
        }
        if (selectedMode==0||selectedMode==1||selectedMode==2){
            // Reselecting the mode that is already active changes nothing; the popup is only
            // dismissed.
            if (selectedMode!=((ImageActivity) listener).viewMode){
                ((ImageActivity) listener).dcmImageView.setIsReset(true);
                ((ImageActivity) listener).viewMode =selectedMode;
                // Modes 0 and 1 read dcmData's height or width, so dcmData must be loaded before
                // either is chosen.
                if (((ImageActivity) listener).viewMode !=2){
                    ((ImageActivity) listener).seekBar.setOnSeekBarChangeListener(null);
                    if (((ImageActivity) listener).viewMode ==0){
                        // e.g. height 512 gives currentSlice 256, sliceCount 511 and a seek max of
                        // 511.
                        AppConfig.currentSlice = ((ImageActivity) listener).dcmData.getHeight()/2;
                        AppConfig.sliceCount = ((ImageActivity) listener).dcmData.getHeight()-1;

                        // If the bar already sits on the target, the later setProgress to that
                        // same value would not report a change. The bar is therefore first moved
                        // off it, to 0, or to 1 when the target is 0 or the last index. This nudge
                        // happens while the listener is detached, so only the final move reaches
                        // the activity.
                        if (AppConfig.currentSlice ==((ImageActivity) listener).seekBar.getProgress()) {
                            if (!(AppConfig.currentSlice == 0)&& AppConfig.currentSlice !=((ImageActivity) listener).dcmData.getHeight()-1){
                               ((ImageActivity) listener).seekBar.setProgress(0);
                            }else {
                                ((ImageActivity) listener).seekBar.setProgress(1);
                            }
                        }
                    } else if (((ImageActivity) listener).viewMode ==1) {
                        // Sagittal mode uses the width the way coronal mode uses the height. For
                        // example, width 256 gives seriesIndex 128 and seriesCount 255.
                        AppConfig.seriesIndex = ((ImageActivity) listener).dcmData.getWidth()/2;
                        AppConfig.seriesCount = ((ImageActivity) listener).dcmData.getWidth()-1;

                        if (AppConfig.seriesIndex ==((ImageActivity) listener).seekBar.getProgress()) {
                            if (!(AppConfig.seriesIndex == 0)&& AppConfig.seriesIndex !=((ImageActivity) listener).dcmData.getWidth()-1){
                                ((ImageActivity) listener).seekBar.setProgress(0);
                            }else {
                                ((ImageActivity) listener).seekBar.setProgress(1);
                            }
                        }
                    }

                    ((ImageActivity) listener).seekBar.setMax((((ImageActivity) listener).viewMode ==0 ? ((ImageActivity) listener).dcmData.getHeight() : ((ImageActivity) listener).dcmData.getWidth()) - 1);

                    ((ImageActivity) listener).seekBar.setOnSeekBarChangeListener(((ImageActivity) listener));
                    ((ImageActivity) listener).seekBar.setProgress((((ImageActivity) listener).viewMode ==0 ? ((ImageActivity) listener).dcmData.getHeight() : ((ImageActivity) listener).dcmData.getWidth())/2);

                }else {
                    ((ImageActivity) listener).seekBar.setOnSeekBarChangeListener(null);
                    // AppConfig.imageIndex is the seek position here; the same nudge is
                    // applied against the last instance index.
                    if (AppConfig.imageIndex ==((ImageActivity) listener).seekBar.getProgress()) {
                        if (!(AppConfig.imageIndex == 0)&& AppConfig.imageIndex !=((ImageActivity) listener).instanceList.size()-1){
                            ((ImageActivity) listener).seekBar.setProgress(0);
                        }else {
                            ((ImageActivity) listener).seekBar.setProgress(1);
                        }
                    }
                    ((ImageActivity) listener).seekBar.setProgress(AppConfig.imageIndex);
                    ((ImageActivity) listener).seekBar.setMax(((ImageActivity) listener).instanceList.size()-1);
                    ((ImageActivity) listener).seekBar.setOnSeekBarChangeListener(((ImageActivity) listener));
                    ((ImageActivity) listener).dataLoader.renderImage();
                }

            }
        } else {
            // Builds "key1;key2;...;" with a trailing semicolon; an empty instanceList gives an
            // empty string.
            String instanceList = "";

            for (int i=0;i<((ImageActivity) listener).instanceList.size();i++){
                instanceList +=((ImageActivity) listener).instanceList.get(i).getInstanceKey()+";";
            }
            Intent intent = new Intent(((ImageActivity) listener), MprActivity.class);
            // The path ends at the study folder with a trailing slash, and the instance names
            // travel separately in fileList.
            intent.putExtra("filePath", ServerConfig.imageDir+((ImageActivity) listener).viewType+"/"+((ImageActivity) listener).studyKey+"/");
            intent.putExtra("fileList", instanceList);
            ((ImageActivity) listener).startActivity(intent);
        }

        if (this.isShowing()) {
            this.dismiss();
        }
    }
}
