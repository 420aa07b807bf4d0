package fenronia.thread;

/**
 * An object that runs work in whatever context (lock or thread) its data needs.
 *
 * @version 7.0
 */
public interface Taskable {

    /** Runs <code>doRun</code> in this object's context; the work is done when this returns. */
    void invoke(Runnable doRun);
}
