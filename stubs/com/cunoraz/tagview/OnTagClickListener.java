// Stand-in for com.cunoraz.tagview.OnTagClickListener (TagView library): a chip was clicked.
package com.cunoraz.tagview;

public interface OnTagClickListener {
    void onTagClick(Tag tag, int position);
}
