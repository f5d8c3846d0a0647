/*
 * Logs any exception that escapes a thread as an error, with the description given at construction
 * as the message. The method is synchronized, so concurrent failures are logged one at a time.
 */
package app.jobs;

public final class UncaughtHandler implements Thread.UncaughtExceptionHandler {
	
	public final TaskExecutor owner;
	
	public final String threadName;
	
	public UncaughtHandler(TaskExecutor owner, String description) {
		this.owner = owner;
		this.threadName = description;
	}

	@Override
	public final synchronized void uncaughtException(Thread t, Throwable e) {
		Logger logger = ((AppMeasurementImpl) owner.app).logger;
		AppMeasurementImpl.requireInit(logger);
		logger.error.log(threadName, e);
	}

}
