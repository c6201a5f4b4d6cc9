/*
 * Gives 64 when os.arch or the Windows PROCESSOR_ARCHITEW6432 variable mentions 64, 32 for known
 * 32-bit names, else 0.
 */
package validation;

public class SystemConfigurationChecker {

	// 64 or 32 bit operating system, 0 when unknown
	public static int getOsVersionBit() {
		String arch = System.getProperty("os.arch", "");
		String wow64 = System.getenv("PROCESSOR_ARCHITEW6432");
		if (arch.contains("64") || (wow64 != null && wow64.contains("64"))) {
			return 64;
		}
		if (arch.matches("x86|i[3-6]86|arm")) {
			return 32;
		}
		return 0;
	}
}
