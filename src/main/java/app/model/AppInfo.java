/*
 * Immutable pair that AppViewModel builds from an AppEntity's id and icon.
 */
package app.model;

/**
 * An app as the lists show it: its row id and the address of its image.
 */
public final class AppInfo {
    public final String id;
    public final String image;

    public AppInfo(String id, String image) {
        this.id = id;
        this.image = image;
    }
}
