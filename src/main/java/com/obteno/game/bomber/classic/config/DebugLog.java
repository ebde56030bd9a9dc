package com.obteno.game.bomber.classic.config;

import android.util.Log;

public class DebugLog
{
	public static boolean enabled=false;
	private static int level=50;
	public static String tag = "[Bomberman]";
	static final long startTime=System.currentTimeMillis();

	public static void trace(String msg)
	{
		if(enabled==false)
			return;
		
		Log.d(tag, elapsedTime()+" "+msg);
	}
	public static void debug(String msg)
    {

        if(enabled==false)
            return;
        if (level>= 3)
        {
            Log.d(tag, elapsedTime()+" "+msg);
        }
    }

    public static void exception(String msg, Throwable exception){
        if(enabled==false)
            return;
        Log.e(tag,elapsedTime()+" "+ msg, exception);
    }

	public static void error(String msg)
	{
		if(enabled==false)
			return;
		Log.e(tag, elapsedTime()+" "+"ERROR:"+msg);
	}
	private static String elapsedTime() {
		return "in: "+(System.currentTimeMillis()-startTime)+"s ";
	}
}
