package com.onesignal.a.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

public class a_2 implements com.onesignal.a.a_2 {
    @Override
    public void a(Context context, ComponentName componentName, int badgeCount) throws com.onesignal.a.b {
        Intent intent = new Intent("org.adw.launcher.counter.SEND");
        intent.putExtra("PNAME", componentName.getPackageName());
        intent.putExtra("COUNT", badgeCount);
        context.sendBroadcast(intent);
    }

    @Override
    public List<String> a() {
        return Arrays.asList(
                "org.adw.launcher",
                "org.adwfreak.launcher");
    }
}
