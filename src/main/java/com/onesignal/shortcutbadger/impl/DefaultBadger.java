/*
 * Sends the generic badge-count broadcast, carrying the count together with the target component's
 * package and class names.
 */
package com.onesignal.shortcutbadger.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.onesignal.shortcutbadger.Badger;
import com.onesignal.shortcutbadger.ShortcutBadgeException;

import java.util.ArrayList;
import java.util.List;

public class DefaultBadger implements Badger {
    @Override
    public void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", componentName.getPackageName());
        // Unlike the ADW form, the class name identifies which launcher activity the badge belongs
        // to.
        intent.putExtra("badge_count_class_name", componentName.getClassName());
        context.sendBroadcast(intent);
    }

    @Override
    public List<String> getSupportLaunchers() {
        // Names no launcher package; each call returns a new, empty, mutable list.
        return new ArrayList<>(0);
    }
}
