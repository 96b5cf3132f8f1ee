/*
 * Opens one promote link in an external viewer: run reads the third column of row linkIndex in
 * MenuScene3.links and starts an ACTION_VIEW intent from the menu's activity.
 */
package com.mellavex.game.pigrun.scene;

import android.content.Intent;
import android.net.Uri;

final class OpenUrlRunnable implements Runnable {
    final MenuScene3 menu;
    final int linkIndex;

    OpenUrlRunnable(MenuScene3 menu, int i) {
        super();
        this.menu = menu;
        this.linkIndex = i;
    }

    @Override
    public void run() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(MenuScene3.links[this.linkIndex][2]));
        this.menu.activity.startActivity(i);
    }
}
