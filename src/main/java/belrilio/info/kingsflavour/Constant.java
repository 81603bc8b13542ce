/*
 * Holds the server base address that API request URLs start from.
 */
package belrilio.info.kingsflavour;

public class Constant {

    /**
     * SplashActivity copies this into currentUrl, then appends endpoint paths.
     */
    public static String IP = "http://203.0.113.10:343";
}
