/*
 * Holds per-controller helpers built in the constructor, each given this controller: a
 * UiSettingsHolder with code 7, the EngagementTimer and a SchedulerHolder. It also keeps a
 * main-looper handler made on demand. isRunning always reports false.
 */
package app.jobs;

import android.os.Looper;

import app.version.UiSettingsHolder;

public final class MeasurementController extends AppMeasurementComponent {
	
	public final EngagementTimer engagementTracker;
	
	public final UiSettingsHolder dispatchTask;
	
	public final com.google.android.gms.internal.measurement.SchedulerHolder scheduler;
	
	public com.google.android.gms.internal.measurement.MeasurementHandler handler;

	public MeasurementController(AppMeasurementImpl impl) {
		super(impl);
		
		dispatchTask = new UiSettingsHolder(7, this);
		engagementTracker = new EngagementTimer(this);
		scheduler = new com.google.android.gms.internal.measurement.SchedulerHolder(this);
		
	}
	
	@Override
	public final boolean isRunning() {
		return false;
	}
	
	/**
	 * Creates the handler on the first call after the init check; later calls reuse it.
	 */
	public final void ensureHandler() {
		checkInitialized();
		if (handler == null) {
			handler = new com.google.android.gms.internal.measurement.MeasurementHandler(Looper.getMainLooper());
		}
	}
}
