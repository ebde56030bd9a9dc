/*
 * Sets the launcher badge count for the launchers named in getSupportLaunchers by broadcasting
 * that launcher family's counter intent with the app's package name and the count.
 */
package com.onesignal.shortcutbadger.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.onesignal.shortcutbadger.Badger;
import com.onesignal.shortcutbadger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

public class AdwHomeBadger implements Badger {
    @Override
    public void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException {
        Intent intent = new Intent("org.adw.launcher.counter.SEND");
        // Only the package name is sent, so the badge belongs to the whole package rather than one
        // activity.
        intent.putExtra("PNAME", componentName.getPackageName());
        intent.putExtra("COUNT", badgeCount);
        context.sendBroadcast(intent);
    }

    @Override
    public List<String> getSupportLaunchers() {
        return Arrays.asList(
                "org.adw.launcher",
                "org.adwfreak.launcher");
    }
}
