package com.obteno.game.bomber.classic.config;

 public class StringUtils
 {
  public static boolean isBlank(String string)
  {
   return (string == null) || (string.trim().length() == 0);
  }
 }
