package com.obteno.game.bomber.classic.ads;

public class GameItem {
    private String iconUrl;
    private String name;
    private String packageName;

    public GameItem(String iconUrl, String name, String packageName) {
        this.iconUrl = iconUrl;
        this.name = name;
        this.packageName = packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }
}
