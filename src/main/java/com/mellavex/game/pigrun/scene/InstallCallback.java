/*
 * Button action for the menu's pending-record badge: it keeps the scene and the record read from
 * the database, which may be null, and on press hands the work to InstallRunnable.
 */
package com.mellavex.game.pigrun.scene;

import com.mellavex.game.pigrun.gameplay.AdRecord;
import com.mellavex.game.pigrun.scene.widget.ActionListener;

/**
 * 安装已下载更新的回调
 *
 */
final class InstallCallback implements ActionListener {
    final MenuScene2 menuScene;
    final AdRecord apkInfo;
    
    InstallCallback(MenuScene2 scene, AdRecord info) {
        this.menuScene = scene;
        this.apkInfo = info;
    }
      
    /**
     * {@inheritDoc}
     */
    @Override
    public void onAction() {
        // runOnUiThread posts the runnable to Android's main thread, where startActivity is then
        // called.
        this.menuScene.getActivity().runOnUiThread(
            new InstallRunnable(this));
    }
}
