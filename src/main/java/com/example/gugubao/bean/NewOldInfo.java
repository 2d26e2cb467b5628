/*
 * Holds a login flag and a GzOptionsGzWearDegreeListBean wrapping a list of ListBean entries, each
 * an int ID with a WearDegreeName and a Note. Values go in through setters and come out through
 * getters unchanged.
 */
package com.example.gugubao.bean;

import java.util.List;

/**
 * Unlike LoginInfo and MainInfo, this class does not implement Serializable, so Java object
 * serialization of it throws NotSerializableException.
 */
public class NewOldInfo {

    private GzOptionsGzWearDegreeListBean GzOptionsGzWearDegreeList;
    private boolean islogin;

    public GzOptionsGzWearDegreeListBean getGzOptionsGzWearDegreeList() {
        return GzOptionsGzWearDegreeList;
    }

    public void setGzOptionsGzWearDegreeList(GzOptionsGzWearDegreeListBean GzOptionsGzWearDegreeList) {
        this.GzOptionsGzWearDegreeList = GzOptionsGzWearDegreeList;
    }

    public boolean isIslogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }

    public static class GzOptionsGzWearDegreeListBean {
        /**
         * Null until setList is called. The getter returns this same list, so edits made through
         * it change the bean.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private int ID;
            private String WearDegreeName;
            private String Note;
            /**
             * Reads 0 until setID runs, so an unset entry and one with ID 0 look the same.
             */
            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getWearDegreeName() {
                return WearDegreeName;
            }

            public void setWearDegreeName(String WearDegreeName) {
                this.WearDegreeName = WearDegreeName;
            }

            public String getNote() {
                return Note;
            }

            public void setNote(String Note) {
                this.Note = Note;
            }
        }
    }
}
