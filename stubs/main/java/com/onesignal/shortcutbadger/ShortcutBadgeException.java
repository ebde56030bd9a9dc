// Stand-in for OneSignal's ShortcutBadgeException, its badger exception (not served by any reachable registry): only the members this project calls.

package com.onesignal.shortcutbadger;

public class ShortcutBadgeException extends Exception {
    public ShortcutBadgeException(String message) {
        super(message);
    }
}
