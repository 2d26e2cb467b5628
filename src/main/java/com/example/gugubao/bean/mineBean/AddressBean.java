/*
 * Nests a versioned list of ListBean address entries inside login and sign fields. Each entry has
 * a recipient name, address, area ID, ZIP, cell and an IsDefault flag.
 */
package com.example.gugubao.bean.mineBean;

import java.io.Serializable;
import java.util.List;

public class AddressBean implements Serializable {

    public AddressBookListBean AddressBookList;
    public boolean islogin;
    public Object sign;
    public String SuccessValidTag;

    public class AddressBookListBean implements Serializable{

        public String version;
        public List<ListBean> list;

        /**
         * Inner (non-static) classes carry a hidden reference to their enclosing instance, which
         * Java serialization writes too, so the outer classes must stay Serializable.
         */
        public class ListBean  implements Serializable{

            public int ID;
            public String RecvName;
            public String RecvAddress;
            public int RecvAreaID;
            public String RecvZIP;
            public String RecvCell;
            public boolean IsDefault;


        }
    }
}
