/*
 * Loads IsValidNadi64 from the working directory's resource folder at class initialization.
 * checkNadi then runs natively.
 */
package com.selnora.jni;

public class NadiChecker64bit {
	static {
		System.load(new java.io.File("resource", System.mapLibraryName("IsValidNadi64")).getAbsolutePath());
	}

	public native String checkNadi(double[] vataSignal, double[] pittaSignal, double[] kaphaSignal);

	

}
