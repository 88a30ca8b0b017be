/*
 * Immutable holder for one row of ads_apps: id, banner and tag are read through getters and the
 * other three as public fields, and AppViewModel copies id and icon into an AppInfo.
 */
package app.model;

/**
 * One row of ads_apps. The fetcher stores an app's package as both id and pkg, and its name as title.
 */
public final class AppEntity {
    /**
     * Primary key of ads_apps and declared NOT NULL there; every other column may be null.
     */
    private final String id;
    public final String pkg;
    public final String title;
    private final String banner;
    public final String icon;
    private final String tag;

    public AppEntity(String id, String pkg, String title, String banner, String icon, String tag) {
        this.id = id;
        this.pkg = pkg;
        this.title = title;
        this.banner = banner;
        this.icon = icon;
        this.tag = tag;
    }

    public String getId() {
        return id;
    }

    public String getBanner() {
        return banner;
    }

    public String getTag() {
        return tag;
    }
}
