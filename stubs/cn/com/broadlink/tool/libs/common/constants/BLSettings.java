/* Stand-in for the maker's common tool library (not served): screen values the app reads. */
package cn.com.broadlink.tool.libs.common.constants;

public class BLSettings {

    /** The status bar's height in pixels, set when the app starts. */
    public static int STATUS_HEIGHT;
}
