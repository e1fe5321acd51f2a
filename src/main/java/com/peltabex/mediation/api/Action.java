package com.peltabex.mediation.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.peltabex.mediation.FuseError;

import java.util.Date;
import java.util.HashMap;

/** The base action defining an action.
 *
 */
public class Action {
	@NonNull
	public final ActionType actionType;

	@NonNull
	public final Params params;

	@Nullable
	public final ActionListener listener;

	/**
	 * Stored as a String under "id" through the int overload of Params.
	 */
	public void setActionCounter(int counter) {
		params.put("id", counter);
	}

	public Action(@NonNull final ActionType actionType, @NonNull Params params) {
		this(actionType, params, null);
	}

	public Action(@NonNull final ActionType actionType, @NonNull Params params, @Nullable final ActionListener listener) {
		this.actionType = actionType;
		this.params = params;
		// The "action" entry is always overwritten with this type's value, while an existing
		// "timestamp" is kept so a caller-supplied time survives.
		params.put("action", actionType.value());
		if (params.get("timestamp") == null)
			params.put("timestamp", new Date().getTime());
		this.listener = listener;
	}

	public boolean isQueueable() {
		return actionType.queueable;
	}

	public Endpoint getEndpoint() {
		return actionType.endpoint;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("Action{");
		sb.append("actionType=").append(actionType);
		sb.append(", params=").append(params);
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Class to implement when listening either callbacks or errors for an Action
	 */
	public static abstract class ActionListener<E> {

		private final E object;

		public ActionListener(E object) {
			this.object = object;
		}

		/**
		 * Binds the stored object so callers need not pass it back.
		 */
		public final void onActionRequestCompleted(final Response response) {
			onActionRequestCompleted(object, response);
		}

		/**
		 * @param error when there's an error we can pass a FuseError. If there's no FuseError, it will be translated to FuseError.UNDEFINED
		 */
		public final void onActionRequestFailed(@Nullable final FuseError error) {
			// Subclasses never see a null error.
			onActionRequestFailed(object, error == null ? FuseError.UNDEFINED : error);
		}

		public abstract void onActionRequestCompleted(E object, Response response);

		public abstract void onActionRequestFailed(E object, @NonNull FuseError error);
	}

	/** Overloads that store primitive, boxed and date values as
	 * {@link String}s in the params
	 */
	public static class Params extends HashMap<String, Object> {

		public Object put(String k, int v) {
			return put(k, String.valueOf(v));
		}

		public Object put(String k, float v) {
			return put(k, String.valueOf(v));
		}

		public Object put(String k, double v) {
			return put(k, String.valueOf(v));
		}

		public Object put(String k, long v) {
			return put(k, String.valueOf(v));
		}

		/**
		 * Booleans are stored as "1" or "0", not "true" or "false".
		 */
		public Object put(String k, boolean v) {
			return put(k, String.valueOf(v ? "1" : "0"));
		}

		/**
		 * The boxed overloads unbox their argument, so a null argument throws NullPointerException;
		 * the same holds for the Boolean and Date overloads.
		 */
		public Object put(String k, Integer v) {
			return put(k, v.intValue());
		}

		public Object put(String k, Float v) {
			return put(k, v.floatValue());
		}

		public Object put(String k, Double v) {
			return put(k, v.doubleValue());
		}

		public Object put(String k, Long v) {
			return put(k, v.longValue());
		}

		public Object put(String k, Boolean v) {
			return put(k, v.booleanValue());
		}

		public Object put(String k, Date v) {
			return put(k, String.valueOf(v.getTime()));
		}
	}
}
