package com.selnora.jni;

public class NtReportCalculate64bit {
	static {
		System.loadLibrary("resource/NtCalculater64bit");	
	}
	
	public native String [] ndkNadi(double data[],int i,int j,int k,int l);	
}
