/*
 * Holds the data for one drawer row. It is either a full item with a picture resource, title,
 * subtitle and divider flag, or a header that carries only a title.
 */
package com.pritevo.overwatchroulette.gui;

public class NavDrawerItem {

    private int pictureResId;
    private String title;
    private String subtitle;
    private boolean visible;
    private boolean hidden = false;
    private boolean header = false;

    public NavDrawerItem(int picture, String title, String subtitle, boolean visible) {
        this.pictureResId = picture;
        this.title = title;
        this.subtitle = subtitle;
        this.visible = visible;
    }

    /**
     * Header constructor: pictureResId stays 0 and visible stays false, and the adapter never
     * reads either for headers.
     */
    public NavDrawerItem(String title) {
        this.title = title;
        this.header = true;
    }

    public boolean isVisible(){
        return this.visible;
    }

    public boolean isHeader(){
        return this.header;
    }

    public int getPicture() {
        return pictureResId;
    }

    public String getTitle() {
        return title;
    }


}
