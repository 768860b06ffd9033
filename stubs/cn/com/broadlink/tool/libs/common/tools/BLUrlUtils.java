/* Stand-in for the maker's common tool library (not served): URL helpers. */
package cn.com.broadlink.tool.libs.common.tools;

import java.io.IOException;
import java.net.InetAddress;

public class BLUrlUtils {

    /** The host's IP address, or "" when it does not resolve. */
    public static String hostInetAddress(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (IOException e) {
            return "";
        }
    }
}
