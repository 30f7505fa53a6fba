package app.share.link;

/**
 * State of the one share-link upload that may run at a time.
 */
class ShareLinkUploadState {
    private static final ShareLinkUploadState INSTANCE = new ShareLinkUploadState();

    private volatile boolean running;
    private volatile boolean cancelled;

    static ShareLinkUploadState getInstance() {
        return INSTANCE;
    }

    /** True while an upload runs. */
    boolean isReady() {
        return running;
    }

    void start() {
        cancelled = false;
        running = true;
    }

    /** Ends the running upload and tells whether it was cancelled meanwhile. */
    boolean finish() {
        running = false;
        return cancelled;
    }

    void cancel() {
        cancelled = true;
        running = false;
    }
}
