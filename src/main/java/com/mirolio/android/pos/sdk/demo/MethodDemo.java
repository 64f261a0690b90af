package com.mirolio.android.pos.sdk.demo;

public class MethodDemo {
	public static void main(String[] args) {
		new MethodDemo().firstMethod();		
	}

	public void firstMethod(){
		secondMethod();
	}

	public void secondMethod() {
		printCaller();
	}

	public void printCaller() {
		// This thread's stack trace, one element per stack frame;
		// the zero'th element is the top of the stack.
		StackTraceElement[] calls = Thread.currentThread().getStackTrace(); 	
		// The last element is the bottom of the stack, main's frame. Class and method name are
		// joined with no separator.
		StackTraceElement stackTraceElement = calls[calls.length-1];
		String signature = stackTraceElement.getClassName()+stackTraceElement.getMethodName();
		System.out.println(signature);
		// On typical JVMs, index 0 is getStackTrace and 1 is printCaller, so 2 is its caller,
		// secondMethod.
		System.out.println("Method called by: "+calls[2].getMethodName());		
	}
}
