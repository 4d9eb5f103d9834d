package com.selnoria.foodplus.extra_model;

/**
 * One sort option of the sort sheet: its title and whether it starts selected.
 */
public class Sort {

    private String title;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
