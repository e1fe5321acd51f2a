/*
 * Lists the action codes sent to the service, each with its numeric code, whether it may be
 * queued, which Endpoint it goes to and whether the user can opt out of it. Action copies value()
 * into its params under "action" and reads queueable and endpoint through isQueueable and
 * getEndpoint. fromValue maps a code back to its constant.
 */
package com.peltabex.mediation.api;

import android.support.annotation.NonNull;

/** The is the list of actions which can be sent to the
  * Fuse service.
  *
  */
public enum ActionType {
	/**
	 * The constructor overloads fill unspecified fields with defaults: queueable true,
	 * Endpoint.Default, and MANDATORY, which makes optOutable false. For example, AD_DISPLAY(3) is
	 * queueable, goes to Default and cannot be opted out of. GAME_CRASH(6, false, CAN_OPT_OUT) is
	 * not queueable, goes to Default and can be opted out of.
	 */
	SESSION_START(0, false),
	SESSION_END(1, false),
	REGISTER_ID(2, false),
	AD_DISPLAY(3),
	AD_CLICK(4),
	ANALYTICS(5, false, Endpoint.Analytics, OptOutable.CAN_OPT_OUT),
	GAME_CRASH(6, false, OptOutable.CAN_OPT_OUT),
	NOTIFICATION_VIEW(7, OptOutable.CAN_OPT_OUT),
	NOTIFICATION_CLICK(8, OptOutable.CAN_OPT_OUT),
	INAPP_PURCHASE(9, false),
	GET_GAME_DATA(10, false, Endpoint.Data),
	SET_GAME_DATA(11, false, Endpoint.Data),
	LOCATION(12, OptOutable.CAN_OPT_OUT),
	SPLASH_VIEW(13),
	SPLASH_CLICK(14),
	NETWORK_AD_REQUEST(15),
	MORE_GAMES_VIEW(16),
	MORE_GAMES_AD_VIEW(17),
	MORE_GAMES_AD_CLICK(18),
	NETWORK_AD_VIEW(19, OptOutable.CAN_OPT_OUT),
	NETWORK_AD_CLICK(20, OptOutable.CAN_OPT_OUT),
	NETWORK_AD_CLOSE(21, OptOutable.CAN_OPT_OUT),
	NETWORK_AD_COMPLETE(22, OptOutable.CAN_OPT_OUT),
	TOKEN_RECEIVED(23, false),
	SUSPEND_SESSION(24, false),
	RESUME_SESSION(25, false),
	PUSH_NOTIFICATION_VIEW(26, OptOutable.CAN_OPT_OUT),
	AGE_UPDATE(27, OptOutable.CAN_OPT_OUT),
	FETCH_SERVER_UTC_TIME(28, false),
	USER_OPT_OUT(29),
	GET_AD(30, false, Endpoint.Ads),
	/**
	 * Codes 31 and 32 have no constant, so fromValue returns null for them. The same holds for
	 * other gaps such as 46 to 54.
	 */
	GENDER_UPDATE(33, OptOutable.CAN_OPT_OUT),
	REGISTER_FRIENDS_LIST(34, false),
	MIGRATE_FRIENDS(35, false),
	GET_FRIENDS_LIST(36, false),
	ADD_FRIEND(37, false),
	REMOVE_FRIEND(38, false),
	ACCEPT_FRIEND(39, false),
	REJECT_FRIEND(40, false),
	SEND_PUSH_USER(41, false),
	SEND_PUSH_LIST(42, false),
	POST_MESSAGE(43, false, Endpoint.Data),
	GET_MESSAGE_LIST(44, false, Endpoint.Data),
	DELETE_MESSAGE(45, false, Endpoint.Data),
	REGISTER_RESOURCE(55, OptOutable.CAN_OPT_OUT),
	FUSE_AD_SKIP(56),
	FUSE_REGISTER_GCM(57),
	NETWORK_VIDEO_SKIP(60, OptOutable.CAN_OPT_OUT),
	NETWORK_NOT_READY(62, OptOutable.CAN_OPT_OUT),
	REWARDED_VIDEO_COMPLETED(63, OptOutable.CAN_OPT_OUT),
	NETWORK_CHECKAD_SUCCESS(64, false, OptOutable.CAN_OPT_OUT),
	NETWORK_CHECKAD_FAIL(65, false, OptOutable.CAN_OPT_OUT),
	NETWORK_PROVIDER_LOADED(66, OptOutable.CAN_OPT_OUT),
	NETWORK_PROVIDER_FAILED(67, OptOutable.CAN_OPT_OUT),
	NETWORK_AD_VIEW_FAILED(68, OptOutable.CAN_OPT_OUT),
	OFFER_VIEW(69, OptOutable.CAN_OPT_OUT),
	OFFER_CLICK(70, OptOutable.CAN_OPT_OUT),
	OFFER_CANCEL(71, OptOutable.CAN_OPT_OUT),
	REWARDED_OFFER_ACCEPTED(72, OptOutable.CAN_OPT_OUT),
	REWARDED_OFFER_DECLINED(73, OptOutable.CAN_OPT_OUT),
	REGISTER_CUSTOM_EVENT (74, OptOutable.CAN_OPT_OUT),
	REGISTER_PARENTAL_CONSENT (75, OptOutable.CAN_OPT_OUT),
	REGISTER_VIRTUAL_GOODS_PURCHASE (76, OptOutable.CAN_OPT_OUT),
	REGISTER_VAST_PROGRESS (77, OptOutable.CAN_OPT_OUT),
	REGISTER_VAST_SKIP (78, OptOutable.CAN_OPT_OUT),
	REGISTER_VAST_ERROR (79, OptOutable.CAN_OPT_OUT),
	REGISTER_RESPONSE_TIME(80),
	REGISTER_VAST_REPLAY(81, OptOutable.CAN_OPT_OUT),
	REQUEST_AD_BODY(82, false, Endpoint.Ads),
	CONTENT_EXPIRED(83),
	VAST_DELETE(84),
	VAST_STATUS(85),
	NETWORK_PROVIDER_INIT_FAILED(86, OptOutable.CAN_OPT_OUT),
	AD_ZONE_FILL(88, OptOutable.CAN_OPT_OUT),
	FUSE_AD_NETWORK_BODY_RECEIVED(89, OptOutable.CAN_OPT_OUT),
	;

	/**
	 * fromValue returns the first constant with a matching code, so a duplicated code would make
	 * later constants unreachable through it.
	 */
	private int value;

	public final boolean queueable;

	@NonNull
	public final Endpoint endpoint;

	public final boolean optOutable;

	private enum OptOutable {
		CAN_OPT_OUT,
		MANDATORY
	}

	private static final boolean ALWAYS_SEND_IMMEDIATELY = false;
	private static final boolean QUEUEABLE = true;
	private static final boolean OUT_OUTABLE = true;

	/**
	 * values() returns a new array on each call; caching it once lets fromValue scan without
	 * allocating. Enum constants are initialised before other static fields, so all of them exist
	 * when this array is filled.
	 */
	private static final ActionType[] values = values();

	ActionType(final int value) {
		this(value, QUEUEABLE);
	}

	ActionType(final int value, @NonNull final OptOutable optOut) {
		this(value, QUEUEABLE, optOut);
	}

	ActionType(final int value, final boolean queueable) {
		this(value, queueable, Endpoint.Default);
	}

	ActionType(final int value, final boolean queueable, @NonNull final OptOutable optOut) {
		this(value, queueable, Endpoint.Default, optOut);
	}

	ActionType(final int value, final boolean queueable, @NonNull final Endpoint endpoint) {
		this(value, queueable, endpoint, OptOutable.MANDATORY);
	}

	/**
	 * Every other constructor delegates here; optOutable is true only for CAN_OPT_OUT.
	 */
	ActionType(final int value, final boolean queueable, @NonNull final Endpoint endpoint, @NonNull final OptOutable optOut) {
		this.value = value;
		this.queueable = queueable;
		this.endpoint = endpoint;
		this.optOutable = optOut == OptOutable.CAN_OPT_OUT;
	}

	public int value() {
		return value;
	}

	/**
	 * Scans all constants in order and returns null for a code with no constant, so callers must
	 * handle null.
	 */
	public static ActionType fromValue(final int value) {
		for (final ActionType type: values)
			if (type.value == value)
				return type;
		return null;
	}
}
