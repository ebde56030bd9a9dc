package com.obteno.game.bomber.classic.config;

import org.json.JSONObject;

public class JsonHelper {

  public static int getInt(JSONObject jsonObject, String key) {
    int s = 0;
    try{
      s = jsonObject.getInt(key);
    }catch(Exception ex) {}
    return s;
  }
  
  public static String getString(JSONObject jsonObject, String key) {
    String s = "";
    try{
      s = jsonObject.getString(key).trim();
    }catch(Exception ex) {
    }
    return s;
  }
}
