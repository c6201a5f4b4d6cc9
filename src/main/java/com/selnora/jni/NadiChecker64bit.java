package com.selnora.jni;

public class NadiChecker64bit {
	static {
		System.loadLibrary("resource/IsValidNadi64");
	}

	public native String checkNadi(double[] vataSignal, double[] pittaSignal, double[] kaphaSignal);

	

}
