/*
 * Callback with empty onExit and onCancel hooks; subclasses override either one.
 */
package com.obteno.game.bomber.classic.ads;

public abstract class ExitCallback {

    public void onExit() {
    }

    public void onCancel() {
    }
}
