package standin;

import java.util.concurrent.ThreadFactory;

/**
 * Shared by the stand-ins in stubs/ and the stand-in server: makes named daemon threads, so background work never
 * keeps the process alive. Not part of any outside SDK.
 */
public final class DaemonThreadFactory implements ThreadFactory {
    private final String name;

    public DaemonThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable task) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        return thread;
    }
}
