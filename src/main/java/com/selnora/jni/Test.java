/*
 * Holds only an empty main method, so running it does nothing.
 */
package com.selnora.jni;

public class Test {
	public static void main(String[] args) {
	}

}
