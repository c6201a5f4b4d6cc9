package com.selnora.jni;

public class NtReport64BitV2 {
	static {
		System.loadLibrary("resource/Nt_Dll/V2/NtCalculater64bit");
	}

	public native String ndkNadi(String result);

	
	
}
