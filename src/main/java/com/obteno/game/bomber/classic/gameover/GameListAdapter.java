/*
 * Fills a list of GameItem rows from the JSON array returned by AdsManager.getMoreGames. Each row
 * shows a name, an icon loaded by Picasso from its URL, and a "Play Now" or "Download Now" label
 * chosen by PackageLauncher.isInstalled. The one-argument constructor loads the games once, at
 * construction, while the two-argument one takes a ready-made list.
 */
package com.obteno.game.bomber.classic.gameover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.b.PackageLauncher;
import com.obteno.game.bomber.classic.R;
import com.obteno.game.bomber.classic.ads.GameItem;
import com.obteno.game.bomber.classic.config.AdsManager;
import com.obteno.game.bomber.classic.config.DebugLog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameListAdapter extends ArrayAdapter<GameItem> {
    public GameListAdapter(Context context) {
        this(context,  loadGames());
    }

    /**
     * Any exception, such as a missing "icon", "name" or "packageName" key, ends parsing and is
     * logged, but the items added so far are kept: a bad third entry yields a two-item list, and a
     * null array yields an empty one.
     */
    private static List<GameItem> loadGames() {
        List<GameItem> list = new ArrayList<>();
        try {
            JSONArray arr = AdsManager.getMoreGames();
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    list.add(new GameItem(obj.getString("icon"),
                            obj.getString("name"), obj.getString("packageName")));
                }
                DebugLog.trace("Arr length " + arr.length());
            } else {
                DebugLog.trace("More game null");
            }
        }catch (Exception e){
            DebugLog.exception("MoreArray",e);
        }
        return list;
    }

    public GameListAdapter(Context context, List<GameItem> list) {
        super(context, R.layout.list_item, list);
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View container, ViewGroup parent) {
        // Every call inflates a new row and does not reuse the container view, which is why the
        // ViewHolder lint warning is suppressed.
        LayoutInflater mInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        GameItem item = getItem(position);
        View mView = mInflater.inflate(R.layout.list_item,
                parent, false);

        TextView nameTextView = mView.findViewById(R.id.label);
        ImageView iconView = mView.findViewById(R.id.icon);

        nameTextView.setText(item.getName());
        Picasso.with(getContext()).load(item.getIconUrl()).into(iconView);
        TextView description = mView.findViewById(R.id.description);
        if (PackageLauncher.isInstalled(getContext(),item.getPackageName())) {
            description.setText("Play Now");
        } else {
            description.setText("Download Now");
        }

        return mView;
    }
}
