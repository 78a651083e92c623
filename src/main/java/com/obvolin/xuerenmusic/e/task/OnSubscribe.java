/*
 * Source behind each Observable; each operator supplies one that wraps its upstream.
 */
package com.obvolin.xuerenmusic.e.task;

public interface OnSubscribe {
    /**
     * 实现此方法来订阅依赖于此Observable的Observer，接收Observable的值或者错误信息
     *
     * @param subscriber 订阅此Observable的Subscriber
     */
    void subscribe(Observer subscriber);
}
