/*
 * Plain data holder for index-list entries. MembersEntity carries an id, a display name, a
 * profession and two letter keys, with getters and setters and no logic. In this code fristLetter
 * drives header ids, the letter search and the "#" grouping, while sortLetters drives ordering.
 */
package com.evtatix.qslb.ui.widget.indexrecycleview.model;

/**
 * @Describe 索引列表的数据（品牌）
 */
public class ContactModel {

    public static class MembersEntity {
        private String id;
        private String username;
        private String profession;
        /**
         * PinyinComparator compares this case-insensitively and calls a method on it, so it must
         * be non-null when sorting.
         */
        private String sortLetters;
        /**
         * A "#" value sorts the entry after all lettered entries. Its first char also becomes the
         * header id.
         */
        private String fristLetter;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

        public String getFristLetter() {
            return fristLetter;
        }

        public void setFristLetter(String fristLetter) {
            this.fristLetter = fristLetter;
        }
    }
}
