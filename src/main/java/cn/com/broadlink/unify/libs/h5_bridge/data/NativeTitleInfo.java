/*
 * Read-only title settings filled during parsing; title is null and cordovaLoading is false unless
 * the data sets them.
 */
package cn.com.broadlink.unify.libs.h5_bridge.data;

/**
 * A device page's native title bar: its title, and whether a loading sign shows until the page is up.
 */
public class NativeTitleInfo {

    private String title;
    private boolean cordovaLoading;

    public String getTitle() {
        return title;
    }

    public boolean isCordovaLoading() {
        return cordovaLoading;
    }
}
