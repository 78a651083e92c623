/*
 * Builds a lazy chain of task steps. Each operator method returns a new Observable whose source
 * wraps the current one, so nothing runs until subscribe(). subscribe() hands an observer to the
 * last source, and each source wraps it and subscribes upward until the head emits. The value then
 * flows down through the observers in the order the operators were added, and subscribeOn moves
 * delivery of everything after it onto an executor.
 */
package com.obvolin.xuerenmusic.e.task;

public class Observable {

    // 相当于一个空的Observer，它用来处理仅订阅而不关心其中数据的必要行为
    private static final Observer emptyObserver = new EmptyObserver();
    /**
     * Package-private so that each operator's source can subscribe to its upstream directly.
     */
    OnSubscribe source;

    public Observable(OnSubscribe source) {
        this.source = source;
    }

    public static Executor2 io() {
        return Schedulers.getIoExecutor();
    }

    public static Executor2 mainThread() {
        return Schedulers.getMainExecutor();
    }

    /**
     * 创建一个Observable对象，调用subscribe()后整个链才会执行，用法如下
     * <p>
     * Observable.create()
     * .doOnSubscribe(new Action() {
     * <p>
     * public void run() {
     * }
     * })
     * .subscribeWith(new ResultCallback() {
     * <p>
     * public void onSuccess(Object result) {
     * }
     *
     * public void onError(Throwable error) {
     * }
     * })
     * .subscribe();
     * 或
     * Observable.create()
     *      .doOnSubscribe(new Action() {
     *
     *          public void run() {
     *          }
     *      })
     *      .subscribe();
     */
    public static Observable create() {
        return new Observable(new NullSource());
    }

    /**
     * 注册一个动作，它会在上游传来值时被调用。
     *
     * @param action 要注册的动作
     * @return 新的Observable
     */
    public Observable doOnSubscribe(Action action) {
        return new Observable(new DoOnSubscribeSource(this, action));
    }

    /**
     * 订阅任务执行结果，需要再调用subscribe()才会执行整个任务
     *
     * @param callback 订阅任务结果回调接口
     */
    public Observable subscribeWith(ResultCallback callback) {
        return new Observable(new CallbackSource(this, callback));
    }

    /**
     * 指定后续节点执行所在的线程
     *
     * @param executor 执行线程
     * @return 新的Observable
     */
    public Observable subscribeOn(Executor2 executor) {
        return new Observable(new SubscribeOnSource(this, executor));
    }

    public Observable doOnNext(Consumer action) {
        return new Observable(new DoOnNextSource(this, action));
    }

    public Observable compose(Transformer transformer) {
        return new Observable(new ComposeSource(this, transformer));
    }

    public Observable fromCallable(Callable callable) {
        return new Observable(new FromCallableSource(this, callable));
    }

    public Observable map(Function mapper) {
        return new Observable(new MapSource(this, mapper));
    }

    public void subscribe() {
        // Starts the chain on the calling thread. Steps before the first subscribeOn run
        // synchronously inside this call.
        source.subscribe(emptyObserver);
    }

    public Observable doOnSubscribeOnMain(Action action) {
        // Steps after subscribeOn run on its executor, so the action runs on the main thread. For
        // example, create().fromCallableOnIo(c).doOnNextOnMain(k).subscribe() calls c on a pool
        // thread and then k on the main thread with c's result.
        return subscribeOn(mainThread()).doOnSubscribe(action);
    }

    public Observable doOnNextOnMain(Consumer consumer) {
        return subscribeOn(mainThread()).doOnNext(consumer);
    }

    public Observable fromCallableOnIo(Callable callable) {
        return subscribeOn(io()).fromCallable(callable);
    }

    public Observable doOnSubscribeOnIo(Action action) {
        return subscribeOn(io()).doOnSubscribe(action);
    }

    public Observable doOnNextOnIo(Consumer consumer) {
        return subscribeOn(io()).doOnNext(consumer);
    }
}
