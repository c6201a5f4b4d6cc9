/*
 * Loads NtCalculater32bit from the working directory's resource folder at class initialization.
 * ndkNadi then returns a string array natively.
 */
package com.selnora.jni;

public class NtReportCalculate32bit {
		static {
			System.load(new java.io.File("resource", System.mapLibraryName("NtCalculater32bit")).getAbsolutePath());
		}
		
		public native String [] ndkNadi(double data[],int sampleCount,int age,int gender,int hour);	
	}
