package fenronia.thread.threadpool;

import java.util.EventListener;

/**
 * The listener interface for being notified when a thread pool starts or
 * finishes processing a request.
 */
public interface RequestListener extends EventListener {

    /**
     * Called when a thread pool starts processing a request.
     *
     * @param event The event object containing the request that was started.
     */
    public void requestStarted(RequestEvent event);

    /**
     * Called when a thread pool completes processing a request.
     *
     * @param event The event object containing the request was completed.
     */
    public void requestCompleted(RequestEvent event);
}
