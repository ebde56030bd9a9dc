package com.onesignal.a.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class d implements com.onesignal.a.a_2 {
    @Override
    public void a(Context context, ComponentName componentName, int badgeCount) throws com.onesignal.a.b {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", componentName.getPackageName());
        intent.putExtra("badge_count_class_name", componentName.getClassName());
        context.sendBroadcast(intent);
    }

    @Override
    public List<String> a() {
        return new ArrayList<>(0);
    }
}
