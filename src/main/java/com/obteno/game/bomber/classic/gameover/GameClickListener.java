package com.obteno.game.bomber.classic.gameover;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.b.c;
import com.obteno.game.bomber.classic.ads.GameItem;

public class GameClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        GameItem item = (GameItem) parent.getItemAtPosition(position);
        String pageName = item.getPackageName();
        if (c.a(view.getContext(), pageName)) {
            c.b((Activity) view.getContext(), pageName);
        } else {
            c.a((Activity) view.getContext(), pageName);
        }
    }
}
