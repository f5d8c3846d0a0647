/*
 * Holds lifecycle steps and map callbacks for a fragment until the remote map fragment delegate
 * can be created, then hands them over. onCreate either runs a step at once, if a lifecycle
 * delegate already exists, or queues it with any saved state and calls tryCreateMap. tryCreateMap
 * goes ahead only when an activity and a target in mapDelegate are set and no lifecycle delegate
 * exists yet. The Object fields hold different types depending on which constructor built the
 * instance, and each method casts them to the type it expects.
 */
package app.map.delegate;

import android.accounts.Account;
import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.internal.zab;
import com.google.android.gms.maps.internal.MapLifecycleDelegate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import core.CreatorLoader;
import dynamic.LifecycleStep;
import dynamic.ObjectWrapper;
import model.MapRuntimeException;
import remote.IMapFragmentDelegate;
import com.google.android.gms.signin.SignInOptions;
import app.version.UiSettingsHolder;

public final class MapFragmentState {

	public Object activity;
	public Object mapDelegate;
	public final Object fragment;
	public Serializable pendingActions;
	public Collection pendingCallbacks;
	public Object savedState;
	public final Object onCreateCallback;
	public Object lifecycleDelegate;
	
	/**
	 * A null set or map becomes an empty one. pendingCallbacks ends up as the unmodifiable union
	 * of the required scopes and the scopes of every value in the map.
	 */
	public MapFragmentState(Account account, Set set, Map map, String s, String s2, SignInOptions signInOptions) {
		
		this.lifecycleDelegate = account;
		Set unmodifiableSet;
		if (set == null) unmodifiableSet = Collections.emptySet();
		else unmodifiableSet = Collections.unmodifiableSet(set);
		this.savedState = unmodifiableSet;
		Map emptyMap;
		if (map == null) emptyMap = Collections.emptyMap();
		else emptyMap = map;
		this.onCreateCallback = emptyMap;
		this.mapDelegate = s;
		this.fragment = s2;
		this.activity = signInOptions;
		HashSet hashSet = new HashSet(unmodifiableSet);
		Iterator it = emptyMap.values().iterator();
		// The scopes of each optional API in the map join the required ones.
		while (it.hasNext()) {
			hashSet.addAll(((zab) it.next()).zaa);
		}
		this.pendingCallbacks = Collections.unmodifiableSet(hashSet);
	}

	/**
	 * Creates the callback holder that tryCreateMap will notify, bound to this instance, and an
	 * empty list for map callbacks that wait for the delegate.
	 */
	public MapFragmentState(Fragment fragment) {
		
		this.onCreateCallback = new UiSettingsHolder(29, this);
		this.pendingActions = new ArrayList();
		this.fragment = fragment;
	}

	/**
	 * Removes queued steps from the tail while their state is at least the given one and stops at
	 * the first lower one. With states 1, 2, 5 and state 2, only the step with state 1 remains.
	 */
	public void trimPendingStates(int state) {
		while (!((LinkedList) this.pendingCallbacks).isEmpty() && ((LifecycleStep) ((LinkedList) this.pendingCallbacks).getLast()).getState() >= state) {
			((LinkedList) this.pendingCallbacks).removeLast();
		}
	}

	public void onCreate(Bundle bundle, LifecycleStep step) {
		if (((MapLifecycleDelegate) this.lifecycleDelegate) != null) {
			step.run();
			return;
		}
		if (((LinkedList) this.pendingCallbacks) == null) {
			this.pendingCallbacks = new LinkedList();
		}
		((LinkedList) this.pendingCallbacks).add(step);
		if (bundle != null) {
			if (this.savedState == null) {
				// The first bundle is cloned, so later putAll calls change this copy and leave the
				// caller's bundle as it was.
				this.savedState = bundle.clone();
			} else {
				((Bundle) this.savedState).putAll(bundle);
			}
		}
		// Pointing mapDelegate at the callback holder is what lets tryCreateMap proceed once an
		// activity has also been set.
		this.mapDelegate = this.onCreateCallback;
		tryCreateMap();
	}

	public void tryCreateMap() {
		Activity activity = (Activity) this.activity;
		if (activity == null) return;
		if (this.mapDelegate == null) return;
		if ((MapLifecycleDelegate) this.lifecycleDelegate != null) return;
		try {
			MapUtils.initialize(activity);
			IMapFragmentDelegate fragmentDelegate = CreatorLoader.getCreator(activity).newMapFragmentDelegate(new ObjectWrapper(activity));
			if (fragmentDelegate == null) return;
			((UiSettingsHolder) this.mapDelegate).onDelegateCreated(new MapLifecycleDelegate((Fragment) this.fragment, fragmentDelegate));
			ArrayList pendingActions = (ArrayList) this.pendingActions;
			Iterator<OnMapReadyCallback> it = pendingActions.iterator();
			while (it.hasNext()) {
				((MapLifecycleDelegate) this.lifecycleDelegate).getMapAsync(it.next());
			}
			// Each queued callback goes to getMapAsync once, and the list is then emptied so that
			// a later creation does not replay it.
			pendingActions.clear();
		} catch (RemoteException e) {
			throw new MapRuntimeException(e);
		} catch (GooglePlayServicesNotAvailableException e) {
			// The map service is unavailable, so there is nothing to create.
		}
	}
}
