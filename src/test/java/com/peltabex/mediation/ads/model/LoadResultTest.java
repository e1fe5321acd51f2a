/*
 * Tests equals on the load result models; it is plain JUnit, with no Robolectric runner.
 * AdapterLoadResult compares its fields and its error by value, and two null errors match.
 * AdLoadResult ignores its two numeric arguments and the LoadReason, compares its error by
 * reference, and compares its VAST errors as a set and its provider results by value.
 */
package com.peltabex.mediation.ads.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.peltabex.mediation.ads.loading.LoadReason;
import com.peltabex.mediation.ads.loading.TimestampedVastError;

import org.junit.Test;

import java.util.HashSet;

public class LoadResultTest {

    @Test
    public void adapterLoadResultsMatchOnEqualErrorsOrBothNone() {
        AdapterLoadError noFill = new AdapterLoadError(AdapterLoadError.Type.PROVIDER_NO_FILL, "none");
        AdapterLoadResult result = new AdapterLoadResult(1, false, 5, 10, noFill);

        assertEquals(result, new AdapterLoadResult(1, false, 5, 10, new AdapterLoadError(AdapterLoadError.Type.PROVIDER_NO_FILL, "none")));
        // A null error matches only another null error, and it is checked in both orders so that
        // equals holds both ways.
        assertNotEquals(result, new AdapterLoadResult(1, false, 5, 10, null));
        assertNotEquals(new AdapterLoadResult(1, false, 5, 10, null), result);
        assertEquals(new AdapterLoadResult(1, true, 5, 10, null), new AdapterLoadResult(1, true, 5, 10, null));
        // Only the fourth argument differs, 10 against 11, so it takes part in equality.
        assertNotEquals(result, new AdapterLoadResult(1, false, 5, 11, noFill));
    }

    @Test
    public void adLoadResultsIgnoreTimesAndCompareTheirErrorByReference() {
        FuseCheckAdError error = new FuseCheckAdError("no ad");
        HashSet<TimestampedVastError> vastErrors = new HashSet<>();
        vastErrors.add(new TimestampedVastError(100, 3));
        AdapterLoadResult provider = new AdapterLoadResult(2, false, 0, 1, null);
        AdLoadResult result = new AdLoadResult(false, 1, 2, LoadReason.Show, error, vastErrors, provider);

        HashSet<TimestampedVastError> sameVastErrors = new HashSet<>();
        sameVastErrors.add(new TimestampedVastError(100, 3));
        // The numbers and reason differ and the set and provider result are new but equal objects,
        // yet the results are equal.
        assertEquals(result, new AdLoadResult(false, 7, 8, LoadReason.Preload, error, sameVastErrors, new AdapterLoadResult(2, false, 0, 1, null)));
        // A new FuseCheckAdError with the same message makes the results unequal.
        assertNotEquals(result, new AdLoadResult(false, 1, 2, LoadReason.Show, new FuseCheckAdError("no ad"), vastErrors, provider));
        // The cast picks the array form of the constructor; a null provider array is kept as an
        // empty one.
        assertEquals(new AdLoadResult(true, 1, 2, LoadReason.Show, null, vastErrors, (AdapterLoadResult[]) null).providerResults.length, 0);
    }
}
