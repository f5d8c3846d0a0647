/*
 * Wraps a Runnable or Callable as a FutureTask that a priority queue can order. Each task takes an
 * increasing index from TaskExecutor's shared counter. compareTo puts background tasks first, then
 * orders by index so earlier-created tasks come first. A failure is logged with the task's
 * description before the future records it.
 */
package app.jobs;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PrioritizedTask extends FutureTask implements Comparable {
	public final long index;
	
	public final TaskExecutor owner;
	
	public final String description;
	
	public final boolean background;

	public PrioritizedTask(TaskExecutor owner, Runnable runnable, boolean background, String description) {
		super(runnable, null);
		// getAndIncrement gives each new task a distinct index; reaching Long.MAX_VALUE logs an
		// error, but the task is still built.
		index = TaskExecutor.nextIndex.getAndIncrement();
		this.owner = owner;
		this.description = description;
		this.background = background;
		if (index == Long.MAX_VALUE) {
			Logger logger = ((AppMeasurementImpl) owner.app).logger;
			AppMeasurementImpl.requireInit(logger);
			logger.error.log("Tasks index overflow");
		}
	}
	
	public PrioritizedTask(TaskExecutor owner, Callable callable, boolean background) {
		super(callable);
		index = TaskExecutor.nextIndex.getAndIncrement();
		this.owner = owner;
		description = "Task exception on worker thread";
		this.background = background;
		if (index == Long.MAX_VALUE) {
			Logger logger = ((AppMeasurementImpl) owner.app).logger;
			AppMeasurementImpl.requireInit(logger);
			logger.error.log("Tasks index overflow");
		}
	}

	@Override
	public final int compareTo(Object obj) {
		
		PrioritizedTask task = (PrioritizedTask) obj;
		
		boolean otherBackground = task.background;
		// A background task compares below a foreground one, so it sorts ahead regardless of
		// index.
		if (background != otherBackground) {
			if (background) {
				return -1;
			}
			return 1;
		}
		
		long otherIndex = task.index;
		
		if (index < otherIndex) {
			return -1;
		} else if (index <= otherIndex) {
			Logger logger = ((AppMeasurementImpl) owner.app).logger;
			AppMeasurementImpl.requireInit(logger);
			logger.warning.log("Two tasks share the same index. index", Long.valueOf(index));
			return 0;
		} else {
			return 1;
		}
	}
	
	@Override
	public final void setException(Throwable exception) {
		Logger logger = ((AppMeasurementImpl) owner.app).logger;
		AppMeasurementImpl.requireInit(logger);
		logger.error.log(description, exception);
		super.setException(exception);
	}

}
