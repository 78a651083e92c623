/*
 * BaseResponse subclass exposing its synchronized, untyped list of message items as a public
 * field.
 */
package com.obvolin.xuerenmusic.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageList extends BaseResponse {
    public List items = Collections.synchronizedList(new ArrayList());
}
