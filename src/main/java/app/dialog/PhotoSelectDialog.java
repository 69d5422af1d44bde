/*
 * Bottom-anchored dialog that offers three choices: take a photo, pick one from the gallery, or
 * cancel. It must be created with an AddConsultationInfoActivity as its context, because every
 * action casts context to that class to start activities or request permissions. Results return to
 * that activity with request code 100 for the camera and 101 for the gallery. On the camera path
 * it creates a file in the external cache and stores its URI in the static
 * AddConsultationInfoActivity.picUri, so the activity can find the captured image.
 */
package app.dialog;

import pub.devrel.easypermissions.EasyPermissions;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.json2.TextHelper;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.consultation.AddConsultationInfoActivity;

import java.io.File;

public class PhotoSelectDialog extends Dialog implements View.OnClickListener{
    /**
     * 上下文
     */
    public Context context;
    /**
     * 拍照上传按钮
     */
    public TextView takePhotoView;
    /**
     * 本地上传按钮
     */
    public TextView selectPhotoView;

    /**
     * 取消按钮
     */
    public TextView selectCancelView;

    public PhotoSelectDialog(Context context) {
        // The style and layout are set before the findViewById calls, which return null until a
        // content view exists.
        super(context,R.style.SelectPicDialog);
        this.context = context;

        setContentView(R.layout.layout_dialog_pic_select);

        // 1. 获取控件
        takePhotoView = findViewById(R.id.take_photo);
        selectPhotoView = findViewById(R.id.select_photo);
        selectCancelView =  findViewById(R.id.select_cancel);

        // 2. 设置按钮的点击监听
        this.takePhotoView.setOnClickListener(this);
        selectPhotoView .setOnClickListener(this);
        selectCancelView.setOnClickListener(this);

    }

    /**
     * 监听事件处理
     */
    @Override
    public void onClick(View v) {
        // photoFile stays null unless both storage permissions are held; the else branch breaks
        // out, so the URI step never receives a null file.
        File photoFile = null;
        switch (v.getId()){
            case R.id.take_photo:
                // 动态申请权限
                // SD 读写操作
                if(EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        EasyPermissions.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)){

                    // a. 在应用程序的外部缓存目录下创建图片目录

                    // 在哪里创建文件目录-系统默认目录中的/应用程序目录
                    String fileDirectFormat = context.getExternalCacheDir()+"/consultation/";


                    // 创建
                    File fileDirect = new File(fileDirectFormat);
                    if(!fileDirect.exists()){
                        fileDirect.mkdirs();
                    }

                    // b. 在这个目录下创建当前这个时间点的文件名-不能重复
                    photoFile = new File(fileDirect,TextHelper.newBuilder("jd_").append(System.currentTimeMillis()).append(".jpg").toString());

                    Log.d("SelectPhotoDialog", TextHelper.newBuilder("onClick: ").append(photoFile.getPath()).toString());
                }
                else{

                    // SD读写权限
                    EasyPermissions.requestPermissions((AddConsultationInfoActivity) context,"选择本地图片需要访问SDcard权限",123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    // Each permission is requested separately under code 123, and the dialog stays
                    // open so the user can tap again after granting.
                    EasyPermissions.requestPermissions((AddConsultationInfoActivity) context,"选择本地图片需要访问SDcard权限",123, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});

                    // 没有图片文件，无法拍照
                    break;
                }

                // 准备一个photoUri指向要生成的图片文件
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    // From Android 7 (API 24), passing a file URI to another app throws
                    // FileUriExposedException, so a FileProvider content URI is used instead; its
                    // authority must match a provider declared in the manifest.
                    AddConsultationInfoActivity.picUri = FileProvider.getUriForFile(context,"cn.galnefen.cloudimage"+".provider",
                            photoFile);
                }
                else{
                    AddConsultationInfoActivity.picUri = Uri.fromFile(photoFile);
                }

                // picUri is already set when the camera permission is missing; in that case code
                // 124 is requested and the dialog stays open.
                if(EasyPermissions.hasPermissions(context,Manifest.permission.CAMERA)){
                    // 拍照
                    Intent intentTake = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera app write the full-size image to picUri
                    // instead of returning only a thumbnail.
                    intentTake.putExtra(MediaStore.EXTRA_OUTPUT, AddConsultationInfoActivity.picUri);
                    ((AddConsultationInfoActivity) context).startActivityForResult(intentTake,100);
                    this.dismiss();
                    Log.d("SelectPhotoDialog","onClick: ");
                }
                else{
                    // CAMERA相机权限
                    EasyPermissions.requestPermissions((AddConsultationInfoActivity) context,"选择本地图片需要访问SDcard权限",124, new String[]{Manifest.permission.CAMERA});

                }

                break;
            case R.id.select_photo:
                // 结果回调到当前的Activity中，请求码为101
                // 从相册选择 , 但是没有裁剪，直接把图片返回来使用
                Intent intentSelect = new Intent(Intent.ACTION_PICK,null);
                intentSelect.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                ((AddConsultationInfoActivity)context).startActivityForResult(intentSelect,101);

                this.dismiss();
                break;
            case R.id.select_cancel:
                this.dismiss();
                break;
        }
    }

    @Override
    public void show() {

        super.show();
        // Attributes are changed after super.show so that they apply to the window just shown:
        // anchored at the bottom, full width, and as tall as its content.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Setting the decor view padding to zero removes the default inset that would keep
        // MATCH_PARENT short of the screen edges.
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(attributes);
    }
}
