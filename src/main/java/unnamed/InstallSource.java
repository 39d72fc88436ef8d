/*
 * Codes how the app was installed, with each constant carrying a numeric id that getId and
 * toString return.
 */
package unnamed;

public enum InstallSource {
    DEVELOPER(1), USER_SIDELOAD(2), TEST_DISTRIBUTION(3), APP_STORE(4);

    private static final String TEST_DISTRIBUTION_PACKAGE_NAME = "io.crash.air";
    public final int value;

    private InstallSource(int value) {
        this.value = value;
    }

    /**
     * The test distribution installer maps to TEST_DISTRIBUTION, any other non-null installer name
     * to APP_STORE, and null to DEVELOPER.
     */
    public static InstallSource fromPackageName(String installerPackageName) {
        if (TEST_DISTRIBUTION_PACKAGE_NAME.equals(installerPackageName)) {
            return TEST_DISTRIBUTION;
        }
        if (installerPackageName != null) {
            return APP_STORE;
        }
        return DEVELOPER;
    }

    public int getId() {
        return this.value;
    }

    /**
     * Gives the id as text, for example "4" for APP_STORE.
     */
    public String toString() {
        return Integer.toString(this.value);
    }
}
