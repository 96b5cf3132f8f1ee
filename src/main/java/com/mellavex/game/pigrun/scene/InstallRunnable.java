/*
 * On the UI thread, builds an ACTION_VIEW intent for the file named by the pending record's
 * directory and file name, typed as an Android package archive, and starts it; with a null record
 * nothing happens.
 */
package com.mellavex.game.pigrun.scene;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class InstallRunnable implements Runnable {
    final InstallCallback installCallback;

    InstallRunnable(final InstallCallback callback) {
        this.installCallback = callback;
    }

    @Override
    public void run() {
    	File file;
    	Intent intent;
            /**
             * 如果本地存在下载就安装
             */
            if (installCallback.apkInfo != null) {
                intent = new Intent(Intent.ACTION_VIEW);
                file = new File(installCallback.apkInfo.getDirectory(),
                		installCallback.apkInfo.getFileName());
                intent.setDataAndType(Uri
                		.fromFile(file),
                        "application/vnd.android.package-archive");
                // FLAG_ACTIVITY_NEW_TASK makes the started activity open in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);                
                installCallback.menuScene.getActivity().startActivity(intent);
                
            }   
    }
}
