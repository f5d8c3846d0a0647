/*
 * Measures user engagement and logs it as an "_e" event whose "_et" value is the span in
 * milliseconds. recordEngagement stamps the data collector's timer, rejects non-first calls under
 * 1000 ms after the last event, then computes the span, adds session data, logs the event and
 * re-arms its own DelayedTask for one hour. When that task fires it calls recordEngagement(false,
 * false, now), so engagement keeps being reported hourly. Both stored marks use
 * SystemClock.elapsedRealtime, so callers must pass times from that clock.
 */
package app.jobs;

import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.internal.measurement.EngagementFlags;
import com.google.android.gms.internal.measurement.EngagementFlagsSupplier;

public final class EngagementTimer {
	
	public final MeasurementController owner;
	
	public final DelayedTask task;
	
	public long lastEventTime;
	
	public long lastEngagementTime;
	
	public EngagementTimer(MeasurementController subject) {
		owner = subject;
		task = new DelayedTask(this, (AppMeasurementImpl) subject.app, 0);
		((AppMeasurementImpl) subject.app).clock.getClass();
		// Both marks start at construction, so the first span is counted from here.
		lastEngagementTime = lastEventTime = SystemClock.elapsedRealtime();
	}
	
	public final boolean recordEngagement(boolean firstRun, boolean initialCall, long time) {
		MeasurementController controller = owner;
		
		controller.checkInitialized();
		controller.ensureConfigured();
		
		((EngagementFlags) EngagementFlagsSupplier.instance.supplier.get()).getClass();
		
		AppMeasurementImpl impl = (AppMeasurementImpl) controller.app;
		// With the engagement flag on, the collector timer is stamped only while measurement is
		// enabled; with it off, it is stamped on every call.
		if (impl.config.getBoolean(null, Constants.flagEngagement)) {
			if (impl.isMeasurementEnabled()) {
				DataCollector collector = impl.dataCollector;
				AppMeasurementImpl.requireCreated(collector);
				impl.clock.getClass();
				collector.timer.record(System.currentTimeMillis());
			}
		} else {
			DataCollector collector = impl.dataCollector;
			AppMeasurementImpl.requireCreated(collector);
			impl.clock.getClass();
			collector.timer.record(System.currentTimeMillis());
		}
		
		// Example: time 5500 with lastEventTime 5000 gives 500, which is under 1000, so the call
		// returns false without logging, updating either mark or rescheduling.
		long elapsed = time - this.lastEventTime;
		if (!firstRun) {
			if (elapsed < 1000) {
				Logger logger = impl.logger;
				AppMeasurementImpl.requireInit(logger);
				logger.info.log("Screen exposed for less than 1000 ms. Event not sent. time", Long.valueOf(elapsed));
				return false;
			}
		}
		
		// On an initial call the span stays measured from lastEventTime and lastEngagementTime is
		// left as is.
		if (!initialCall) {
			elapsed = time - lastEngagementTime;
			lastEngagementTime = time;
		}
		
		Logger logger = impl.logger;
		AppMeasurementImpl.requireInit(logger);
		logger.info.log("Recording user engagement, ms", Long.valueOf(elapsed));
		
		Bundle bundle = new Bundle();
		bundle.putLong("_et", elapsed);
		AppConfig config = impl.config;
		boolean development = config.isDevelopment();
		EventBuilder builder = impl.eventBuilder;
		AppMeasurementImpl.requireComponent(builder);
		BundleUtil.addSession(builder.buildSession(!development), bundle, true);
		
		if (!config.getBoolean(null, Constants.flagFirstRun)) {
			if (initialCall) {
				bundle.putLong("_fr", 1L);
			}
		}
		
		// With flagFirstRun set, an initial call logs no event, yet lastEventTime still advances
		// and the timer is still re-armed below.
		if (!config.getBoolean(null, Constants.flagFirstRun) || !initialCall) {
			EventLogger eventLogger = impl.eventLogger;
			AppMeasurementImpl.requireComponent(eventLogger);
			eventLogger.logEvent("auto", "_e", bundle);
		}
		
		lastEventTime = time;
		
		DelayedTask task = this.task;
		// Cancelling first keeps a single pending run; 3600000 ms is one hour.
		task.cancel();
		task.schedule(3600000L);
		
		return true;
	}

}
