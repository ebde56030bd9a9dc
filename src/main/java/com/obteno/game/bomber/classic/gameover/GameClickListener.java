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
        String pageName = item.getPackageName();
        if (PackageLauncher.isInstalled(view.getContext(), pageName)) {
            PackageLauncher.launch((Activity) view.getContext(), pageName);
        } else {
            PackageLauncher.openStorePage((Activity) view.getContext(), pageName);
        }
    }
}
