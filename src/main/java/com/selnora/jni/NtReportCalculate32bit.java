package com.selnora.jni;

public class NtReportCalculate32bit {
		static {
			System.loadLibrary("resource/NtCalculater32bit");
		}
		
		public native String [] ndkNadi(double data[],int i,int j,int k,int l);	
	}
