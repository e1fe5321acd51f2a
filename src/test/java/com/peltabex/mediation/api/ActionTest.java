/*
 * Tests how Action.Params converts values to strings, which params an Action sets itself, which
 * endpoint an action uses, and how ActionListener treats a failure that carries no error.
 */
package com.peltabex.mediation.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.peltabex.mediation.FuseError;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ActionTest {

    @Test
    public void paramsFollowTheirRules() {
        Action.Params params = new Action.Params();
        // Booleans become "1" and "0", while float and long values become their decimal strings.
        params.put("yes", true);
        params.put("no", Boolean.FALSE);
        params.put("ratio", 1.5f);
        params.put("timestamp", 1234L);
        // The Action constructor overwrites "action" with the type's value, so "overwritten" is
        // replaced by "25" for RESUME_SESSION.
        params.put("action", "overwritten");

        Action action = new Action(ActionType.RESUME_SESSION, params);
        // The action counter is stored under "id".
        action.setActionCounter(7);

        assertEquals("1", params.get("yes"));
        assertEquals("0", params.get("no"));
        assertEquals("1.5", params.get("ratio"));
        assertEquals("1234", params.get("timestamp"));
        assertEquals("25", params.get("action"));
        assertEquals("7", params.get("id"));
        // A SESSION_START action gets a timestamp even from empty params.
        assertNotNull(new Action(ActionType.SESSION_START, new Action.Params()).params.get("timestamp"));
        assertEquals(Endpoint.Ads, new Action(ActionType.REQUEST_AD_BODY, new Action.Params()).getEndpoint());
    }

    @Test
    public void failureWithoutErrorReachesListenerAsUndefined() {
        final List<FuseError> errors = new ArrayList<>();
        // The one-argument onActionRequestFailed given null forwards to the two-argument form with
        // FuseError.UNDEFINED.
        new Action.ActionListener<String>("sender") {
            @Override
            public void onActionRequestCompleted(String sender, Response response) {
            }

            @Override
            public void onActionRequestFailed(String sender, FuseError error) {
                errors.add(error);
            }
        }.onActionRequestFailed(null);

        assertEquals(FuseError.UNDEFINED, errors.get(0));
    }
}
