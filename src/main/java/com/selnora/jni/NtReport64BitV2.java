/*
 * Loads NtCalculater64bit from resource/Nt_Dll/V2 at class initialization. ndkNadi then takes and
 * returns a string natively.
 */
package com.selnora.jni;

public class NtReport64BitV2 {
	static {
		System.load(new java.io.File("resource/Nt_Dll/V2", System.mapLibraryName("NtCalculater64bit")).getAbsolutePath());
	}

	public native String ndkNadi(String reportJson);

	
	
}
