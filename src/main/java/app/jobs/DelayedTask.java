/*
 * When fired, runs one of two jobs picked by mode. Mode 0 casts target to an EngagementTimer,
 * records engagement at the current elapsed-realtime clock, then marks session activity at a fresh
 * reading. Every other mode casts target to an AppMeasurementJobService, prepares it, logs and
 * starts its upload.
 */
package app.jobs;

import android.os.SystemClock;

public final class DelayedTask extends ScheduledTask {
	public final int mode;
	public final Object target;

	public DelayedTask(Object target, MeasurementHost host, int mode) {
		super(host);
		this.mode = mode;
		this.target = target;
	}
	
	@Override
	public final void run() {
		switch (mode) {
			case 0:
				EngagementTimer timer = (EngagementTimer) target;
				timer.owner.checkInitialized();
				MeasurementController controller = timer.owner;
				((AppMeasurementImpl) controller.app).clock.getClass();
				// Passing false, false makes this a repeat call, so the timer drops it when under
				// 1000 ms have passed since its last event.
				timer.recordEngagement(false, false, SystemClock.elapsedRealtime());
				
				AppMeasurementImpl app = (AppMeasurementImpl) controller.app;
				
				SessionTracker tracker = app.sessionTracker();
				
				app.clock.getClass();
				
				tracker.recordActivity(SystemClock.elapsedRealtime());
				return;
			default:
				AppMeasurementJobService service = (AppMeasurementJobService) target;
				service.prepare();
				Logger logger = ((AppMeasurementImpl) service.app).logger;
				AppMeasurementImpl.requireInit(logger);
				logger.info.log("Starting upload from DelayedRunnable");
				service.uploader.startUpload();
				return;
		}
	}

}
