/*
 * Receives the page index each time GuideLayout starts snapping to a new page.
 */
package com.dorderia.renovation.ui.guidepage;

public interface OnViewChangeListener {
    public void onViewChange(int currentView);
}
