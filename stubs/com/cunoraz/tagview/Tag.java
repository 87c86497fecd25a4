// Stand-in for com.cunoraz.tagview.Tag (TagView library): one chip's data.
package com.cunoraz.tagview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class Tag {
    public int id;
    public String text;
    public int tagTextColor = Color.WHITE;
    public boolean isDeletable;
    public float radius = 100f;
    public Drawable background;

    public Tag(String text) {
        this.text = text;
    }
}
