// Stand-in for OneSignal's badger exception (b) (not served by any reachable registry): only the members this project calls.

package com.onesignal.a;

public class b extends Exception {
    public b(String message) {
        super(message);
    }
}
