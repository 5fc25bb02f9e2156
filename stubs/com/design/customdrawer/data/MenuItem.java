/* Stand-in for the navigation drawer's menu entry (see SNavigationDrawer). */
package com.design.customdrawer.data;

public class MenuItem {

    private final String title;
    private final int imageId;

    public MenuItem(String title, int imageId) {
        this.title = title;
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public int getImageId() {
        return imageId;
    }
}
