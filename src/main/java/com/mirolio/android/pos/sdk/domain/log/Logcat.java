/*
 * Forwards log calls to android.util.Log through reflection, so the SDK loads even where that
 * class is absent. The static block looks up the class once, and each level method hands its tag,
 * message and optional Throwable to the Log method of the same name, returning that method's int
 * result. Any lookup or call failure prints a notice to stderr and yields 0 instead of throwing.
 */
package com.mirolio.android.pos.sdk.domain.log;

import java.lang.reflect.Method;

public class Logcat{
	/**
	 * Null when the lookup fails, so getMethod in invoke then throws and each logging call returns
	 * 0.
	 */
	static Class<?> logClass;
	static{
		try{
			logClass=Class.forName("android.util.Log");
		}catch(Exception e){
			invokeError();
		}
	}

	public static int v(String tag,String msg){
		return invoke("v",tag,msg);
	}

	public static int v(String tag,String msg,Throwable tr){
		return invoke("v",tag,msg,tr);
	}

	public static int d(String tag,String msg){
		return invoke("d",tag,msg);
	}

	public static int d(String tag,String msg,Throwable tr){
		return invoke("d",tag,msg,tr);
	}

	public static int i(String tag,String msg){
		return invoke("i",tag,msg);
	}

	public static int i(String tag,String msg,Throwable tr){
		return invoke("i",tag,msg,tr);
	}

	public static int w(String tag,String msg){
		return invoke("w",tag,msg);
	}

	public static int w(String tag,String msg,Throwable tr){
		return invoke("w",tag,msg,tr);
	}

	public static int e(String tag,String msg){
		return invoke("e",tag,msg);
	}

	public static int e(String tag,String msg,Throwable tr){
		return invoke("e",tag,msg,tr);
	}

	private static int invoke(String methodName,String tag,String msg){
		try{
			Method mothod=logClass.getMethod(methodName,String.class,String.class);
			return (Integer)mothod.invoke(null,tag,msg);
		}catch(Exception e){
			invokeError();
		}
		return 0;
	}

	private static int invoke(String methodName,String tag,String msg,Throwable tr){
		try{
			Method mothod=logClass.getMethod(methodName,String.class,String.class,Throwable.class);
			return (Integer)mothod.invoke(null,tag,msg,tr);
		}catch(Exception e){
			invokeError();
		}
		return 0;
	}

	private static void invokeError(){
		System.err.println("本SDK使用安卓LogCat进行日志输出，无法找到android.util.Log类");
	}
}
