package unnamed;

/**
 * Stand-in for Fabric's settings data (not served), what a JsonParser returns.
 */
public class SettingsData {
}
