package com.selnora.jni;

public class NadiChecker32bit {
	static {
		System.loadLibrary("resource/IsValidNadi32");

	}

	public native String checkNadi(double[] vataSignal, double[] pittaSignal, double[] kaphaSignal);

	
}
