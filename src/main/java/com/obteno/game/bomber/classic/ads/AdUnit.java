/*
 * Declares onAdTick, the one hook each ad unit implements.
 */
package com.obteno.game.bomber.classic.ads;

public interface AdUnit {
    void onAdTick();
}
