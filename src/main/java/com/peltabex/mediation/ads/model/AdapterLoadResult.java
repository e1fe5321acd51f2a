/*
 * Describes one provider's part in an ad load: its id, whether it loaded, its start time relative
 * to the load, its duration and an optional error; AdLoadResult holds an array of these.
 */
package com.peltabex.mediation.ads.model;

import android.support.annotation.Nullable;

public class AdapterLoadResult {

	public final int id;

	public final boolean didLoad;

	public final int relativeStartTime;

	public final int duration;

	@Nullable
	public final AdapterLoadError error;

	public AdapterLoadResult(final int id, final boolean didLoad, final int relativeStartTime, final int duration, @Nullable final AdapterLoadError error) {
		this.id = id;
		this.didLoad = didLoad;
		this.relativeStartTime = relativeStartTime;
		this.duration = duration;
		this.error = error;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj instanceof AdapterLoadResult) {
			final AdapterLoadResult ar = (AdapterLoadResult)obj;
			// Errors match when both are null or when a non-null error equals the other one, so a
			// null error only matches a null error.
			return id == ar.id && relativeStartTime == ar.relativeStartTime && didLoad == ar.didLoad && duration == ar.duration && (error != null && error.equals(ar.error) || error == ar.error);
		}
		return false;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("Provider id: ").append(id);
		if (didLoad) {
			sb.append(" Cached");
		} else {
			sb.append(" Did Not Load");
		}
		sb.append(" Start time: ").append(relativeStartTime);
		sb.append(" Duration: ").append(duration);
		sb.append(" Error: ").append(error);
		return sb.toString();
	}
}
