/*
 * Update button of the forced update prompt: sends the user to the app's store page through a
 * market app when that app is installed, or else opens the download link for the given version.
 */
package app.home;

import app.util.AppState;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class UpdateClickListener implements DialogInterface.OnClickListener
{
    
    public final HomeFragment fragment;
    
    public final String version;
    
    public UpdateClickListener(HomeFragment fragment, String version)
    {
        this.fragment = fragment;
        this.version = version;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Dismissed first, since the prompt cannot be cancelled and has no other button.
        dialog.dismiss();
        // 已安装应用宝时跳转应用宝更新，否则直接下载安装包
        boolean isInstalled = AppState.isAppInstalled(fragment.getContext(), "com.tencent.android.qqdownloader");
        
        if (isInstalled)
        {
            Log.d("HomeFragment", "onCreate: 已安装腾讯应用宝");
            AppState.openMarket(fragment.getContext(), "cn.galnefen.cloudimage", "com.tencent.android.qqdownloader");
        }
        else
        {
            Log.d("HomeFragment", "onCreate: 未安装腾讯应用宝");
            // The version is appended as-is to form the package file name.
            Uri build = Uri.parse("https://updates.example/app/client" + version + ".apk");
            Intent intent = new Intent(Intent.ACTION_VIEW, build);
            fragment.startActivity(intent);
        }
    }
}
