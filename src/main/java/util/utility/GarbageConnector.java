/*
 * Asks the JVM to run garbage collection through the current Runtime.
 */
package util.utility;

public class GarbageConnector {
	public static void gc() {
		Runtime.getRuntime().gc();
	}
}
