/*
 * BaseResponse subclass holding a synchronized, untyped list of contact items.
 */
package com.obvolin.xuerenmusic.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 联系人列表
 */
public class ContactList extends BaseResponse {
    /**
     * Package-private; getItems returns this live list itself.
     */
    List items = Collections.synchronizedList(new ArrayList());

    public List getItems() {
        return items;
    }
}
