package fenronia.thread.threadpool;

import java.util.EventListener;

/**
*	Listener interface used to monitor <code>ThreadPool</code> worker  starts
*	and terminations.
 *
 *	@see	WorkerEvent
 *	@see	ThreadPool
 *	@see	RequestEvent
 *	@see	RequestListener
*/
public interface WorkerListener extends EventListener {

	/**
	* Called when a worker starts.
	*
	* @param e WorkerEvent describing the worker that started.
	*/
	public void workerStarted(WorkerEvent e);

	/**
	* Called when a worker terminates.
	*
	* @param e WorkerEvent describing the worker that terminated.
	*/
	public void workerTerminated(WorkerEvent e);

}
