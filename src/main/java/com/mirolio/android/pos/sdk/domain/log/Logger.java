/*
 * Routes formatted log calls to com.orhanobut.logger.Logger by reflection, loading that class once
 * in the static block. The level methods pass the format and its varargs array as one Object[]
 * argument, matching the library's (String, Object...) signatures. d(Object) and e(Throwable, ...)
 * look up their own signatures. Exceptions from lookup or call, including an absent library, are
 * caught and only print a setup notice to stderr.
 */
package com.mirolio.android.pos.sdk.domain.log;

import java.lang.reflect.Method;

public class Logger{

	private static Class<?> logClass;

	static{
		try{
			logClass=Class.forName("com.orhanobut.logger.Logger");
		}catch(Exception e){
			invokeError();
		}
	}

	public static void d(String format,Object...args){
		invoke("d",format,args);
	}

	public static void d(Object object){
		try{
			Method mothod=logClass.getMethod("d",Object.class);
			mothod.invoke(null,object);
		}catch(Exception e){
			invokeError();
		}
	}

	public static void e(String format,Object...args){
		invoke("e",format,args);
	}

	public static void e(Throwable throwable,String format,Object...args){
		try{
			Method mothod=logClass.getMethod("e",Throwable.class,String.class,Object[].class);
			mothod.invoke(null,throwable,format,args);
		}catch(Exception e){
			invokeError();
		}
	}

	public static void i(String format,Object...args){
		invoke("i",format,args);
	}

	public static void v(String format,Object...args){
		invoke("v",format,args);
	}

	public static void w(String format,Object...args){
		invoke("w",format,args);
	}

	private static void invoke(String methodName,String format,Object...args){
		try{
			Method mothod=logClass.getMethod(methodName,String.class,Object[].class);
			mothod.invoke(null,format,args);
		}catch(Exception e){
			invokeError();
		}
	}

	private static void invokeError(){
		System.err.println("本SDK使用orhanobut进行日志管理,请在项目中配置日志，坐标：【implementation group: 'com.orhanobut', name: 'logger', version: '2.2.0'】");
	}

}
