// Stand-in for com.cunoraz.tagview.OnTagDeleteListener (TagView library): a chip's delete mark was clicked.
package com.cunoraz.tagview;

public interface OnTagDeleteListener {
    void onTagDeleted(TagView view, Tag tag, int position);
}
