/*
 * Orders members for the index list. Entries whose fristLetter is "#" go after all others, and
 * within each group entries sort by sortLetters, ignoring case.
 */
package com.evtatix.qslb.ui.widget.indexrecycleview.pinyin;

import com.evtatix.qslb.ui.widget.indexrecycleview.model.ContactModel;

import java.util.Comparator;

/**
 * @Describe 按拼音排序，"#"组排在最后
 */
public class PinyinComparator implements Comparator<ContactModel.MembersEntity> {

    @Override
    public int compare(ContactModel.MembersEntity o1, ContactModel.MembersEntity o2) {
        boolean other1 = "#".equals(o1.getFristLetter());
        boolean other2 = "#".equals(o2.getFristLetter());
        if (other1 != other2) {
            // A "#" entry against a lettered one returns 1, which puts the "#" entry later; the
            // reverse returns -1.
            return other1 ? 1 : -1;
        }
        return o1.getSortLetters().compareToIgnoreCase(o2.getSortLetters());
    }
}
