/* Stand-in for the SNavigationDrawer library (com.design.customdrawer), which no registry here
 * serves: a bar with a menu button and the title, the menu, and below them the screen's content
 * (the layout's own children). */
package com.design.customdrawer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.design.customdrawer.data.MenuItem;

import java.util.List;

public class SNavigationDrawer extends LinearLayout {

    private static final int STATE_CLOSING = 2;

    private final TextView appbarTitle;
    private final LinearLayout menu;
    private OnMenuItemClickListener onMenuItemClickListener;
    private DrawerListener drawerListener;

    public SNavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout appbar = new LinearLayout(context);
        Button menuButton = new Button(context);
        menuButton.setText("Menu");
        menuButton.setOnClickListener(v -> openDrawer());
        appbarTitle = new TextView(context);
        appbar.addView(menuButton);
        appbar.addView(appbarTitle);
        addView(appbar);
        menu = new LinearLayout(context);
        menu.setOrientation(VERTICAL);
        menu.setVisibility(GONE);
        addView(menu);
    }

    public void setAppbarTitleTV(String title) {
        appbarTitle.setText(title);
    }

    public void setMenuItemList(List<MenuItem> menuItems) {
        menu.removeAllViews();
        for (int i = 0; i < menuItems.size(); i++) {
            final int position = i;
            LinearLayout row = new LinearLayout(getContext());
            ImageView image = new ImageView(getContext());
            image.setImageResource(menuItems.get(i).getImageId());
            TextView title = new TextView(getContext());
            title.setText(menuItems.get(i).getTitle());
            row.addView(image);
            row.addView(title);
            row.setOnClickListener(v -> {
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onMenuItemClicked(position);
                }
                closeDrawer();
            });
            menu.addView(row);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    public void setDrawerListener(DrawerListener listener) {
        drawerListener = listener;
    }

    /**
     * Opening and opened are reported back to back here because the menu is simply shown, whereas
     * the library animates the drawer between the two.
     */
    private void openDrawer() {
        if (drawerListener != null) {
            drawerListener.onDrawerOpening();
        }
        menu.setVisibility(VISIBLE);
        if (drawerListener != null) {
            drawerListener.onDrawerOpened();
        }
    }

    private void closeDrawer() {
        if (drawerListener != null) {
            drawerListener.onDrawerStateChanged(STATE_CLOSING);
            drawerListener.onDrawerClosing();
        }
        menu.setVisibility(GONE);
        if (drawerListener != null) {
            drawerListener.onDrawerClosed();
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClicked(int position);
    }

    public interface DrawerListener {
        void onDrawerOpening();

        void onDrawerClosing();

        void onDrawerOpened();

        void onDrawerClosed();

        void onDrawerStateChanged(int newState);
    }
}
