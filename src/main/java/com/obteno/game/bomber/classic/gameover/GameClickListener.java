/*
 * Handles a tap on a game row: reads that row's GameItem and calls PackageLauncher.launch when
 * PackageLauncher.isInstalled is true for its package name, otherwise
 * PackageLauncher.openStorePage.
 */
package com.obteno.game.bomber.classic.gameover;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.b.PackageLauncher;
import com.obteno.game.bomber.classic.ads.GameItem;

public class GameClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        GameItem item = (GameItem) parent.getItemAtPosition(position);
        String packageName = item.getPackageName();
        if (PackageLauncher.isInstalled(view.getContext(), packageName)) {
            // Both calls cast the row view's context to Activity, so the list must be hosted in an
            // Activity.
            PackageLauncher.launch((Activity) view.getContext(), packageName);
        } else {
            PackageLauncher.openStorePage((Activity) view.getContext(), packageName);
        }
    }
}
