/* Stand-in for CustomTabEntity (com.flyco.tablayout), which no registry serves: a tab's title and icons. */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
