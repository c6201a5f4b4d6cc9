/*
 * Loads IsValidNadi32 from the working directory's resource folder at class initialization.
 * checkNadi then runs natively.
 */
package com.selnora.jni;

public class NadiChecker32bit {
	static {
		System.load(new java.io.File("resource", System.mapLibraryName("IsValidNadi32")).getAbsolutePath());

	}

	public native String checkNadi(double[] vataSignal, double[] pittaSignal, double[] kaphaSignal);

	
}
