/*
 * Records the outcome of one ad load: whether it succeeded, its start time and duration, why it
 * was requested, an optional error, the VAST errors seen, and one AdapterLoadResult per provider
 * tried. equals and toString use each provider entry's own equals and toString.
 */
package com.peltabex.mediation.ads.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.peltabex.mediation.ads.loading.LoadReason;
import com.peltabex.mediation.ads.loading.TimestampedVastError;

import java.util.Arrays;
import java.util.HashSet;

public class AdLoadResult {

	public final boolean adDidLoad;

	public final long startTime;

	public final long duration;

	@NonNull
	public final LoadReason loadReason;

	@Nullable
	public final FuseCheckAdError error;

	@NonNull
	public final HashSet<TimestampedVastError> vastErrors;

	@NonNull
	public final AdapterLoadResult[] providerResults;

	public AdLoadResult(final boolean adDidLoad, final long startTime, final long duration, final LoadReason loadReason, @Nullable final FuseCheckAdError error,
			@NonNull final HashSet<TimestampedVastError> vastErrors, final AdapterLoadResult... providerResults) {
		this.adDidLoad = adDidLoad;
		this.startTime = startTime;
		this.duration = duration;
		this.loadReason = loadReason;
		this.error = error;
		this.vastErrors = vastErrors;
		// An explicit null array is replaced by an empty one, so toString and equals can iterate
		// and compare it without a null check.
		this.providerResults = providerResults == null ? new AdapterLoadResult[0] : providerResults;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj instanceof AdLoadResult) {
			final AdLoadResult ar = (AdLoadResult)obj;
			// Only the load flag, the error (by reference), the provider results element by
			// element and the VAST error set are compared; startTime, duration and loadReason do
			// not affect equality.
			return (adDidLoad == ar.adDidLoad) && (error == ar.error) && (Arrays.equals(providerResults, ar.providerResults) && vastErrors.equals(ar.vastErrors));
		}
		return false;
	}

	@Override
	public String toString() {
		final StringBuilder result = new StringBuilder("Result: ");
		if (adDidLoad) {
			result.append("Cached ");
		} else {
			result.append("Failed to Load with error: ").append(error).append(" ");
		}
		result.append("\nVast Errors: " + vastErrors);
		result.append("\n[\n");
		for (final AdapterLoadResult r : providerResults) {
			result.append(r.toString()).append("\n");
		}
		result.append("]");
		return result.toString();
	}

}
