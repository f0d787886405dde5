package nordaria.config;

/**
 * Build switches: which platform adapters are started and registered. Kuaishou and Jomob are on;
 * the empty placeholder adapters stay off, except the interaction loader's NoOp platform, which
 * is its only one.
 */
public class AdConfig {
    public static boolean ksEnabled = true;
    public static boolean jomobEnabled = true;
    public static boolean placeholderEnabled = false;
    public static boolean noOpEnabled = false;
    public static boolean noOpAltEnabled = false;
    public static boolean noOpAltEnabledSecond = false;
    public static boolean altPlatformEnabled = false;
    public static boolean altPlatformFallbackEnabled = false;
    public static boolean altPlatformAvailable = false;
    public static boolean interactionEnabled = true;
    public static boolean interactionTestEnabled = false;
}
