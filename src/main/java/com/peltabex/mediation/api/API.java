/*
 * Translates typed calls about sessions, ad mediation events, social features, analytics,
 * purchases and cached video into requests for the backend, and hands each one off for sending.
 * Every public method follows the same path: it builds a new Action.Params, fills it with wire
 * keys, wraps it in an Action tagged with one ActionType and the caller's listener, and passes it
 * to postAction, which comes from APIBase. This class keeps no fields of its own, so calls share
 * no state here, and nothing in this class requires one call to come before another. Nullable
 * boxed arguments decide which keys appear at all: a null one leaves its key out rather than
 * sending an empty value.
 */
package com.peltabex.mediation.api;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mopub.volley.RequestQueue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The main implementation class responsible for handling connections to the
 * Mediation Backend, and generating requests to the server with its public API
 * calls.
 * </p>
 * Each public API of this class generates an {@link Action} to be queued for
 * network access. The primary purpose of this logic is to provide a
 * convenient mechanism for generating and organizing network requests to the
 * Mediation Backend.
 */
public class API extends APIBase {

    /**
     * Main constructor for class API.
     *
     * @param context      Calling application's context.
     */
    public API(@NonNull final Context context, @NonNull final RequestBuilder requestBuilder) {
        // Passes only the context and builder up, so the queue, main-thread Handler and
        // ActionBlocker are left to the two-argument APIBase constructor to provide.
        super(context, requestBuilder);
    }

    /**
     * Lets the caller supply every collaborator explicitly, including the RequestQueue from the
     * Volley-style networking library and the Handler, instead of leaving their choice to APIBase.
     */
    public API(@NonNull final Context context,
        @NonNull final RequestQueue requestQueue,
        @NonNull final RequestBuilder requestBuilder,
        @NonNull final Handler mainHandler,
        @NonNull final APIBase.ActionBlocker actionBlocker) {

        // All five collaborators go to APIBase unchanged; this subclass adds only the
        // request-building methods below and does no checking of its own.
        super(context, requestQueue, requestBuilder, mainHandler, actionBlocker);
    }

//==============================================================================
// Session Management
//------------------------------------------------------------------------------
    public void startSession(    @Nullable final String deviceBuildUser,
                                 @Nullable final String deviceModel,
                                 @Nullable final String deviceSDKLevel,
                                 @Nullable final String deviceHardwareName,
                                 @Nullable final String localeCountry,
                                 @Nullable final String localeLanguage,
                                 @Nullable final String timezone,
                                 @Nullable final String timezoneOffset,
                                 final boolean isJailbroken,
                                 final boolean encryptionBroken,
                                 @Nullable final Double latitude,
                                 @Nullable final Double longitude,
                                 @Nullable final Double locationAccuracy,
                                 @Nullable final Integer screenDensity,
                                 final boolean optOut,
                                 @NonNull final String gameBundleId,
                                 @NonNull final String androidID,
                                 @Nullable final Action.ActionListener listener) {
        // Sends the opening session payload, the largest request in the class, carrying device,
        // locale, location and identity details together under SESSION_START.
        Action.Params params = new Action.Params();
        // Every nullable String and boxed number is guarded, so a missing value leaves its key out
        // of the payload entirely rather than sending it empty; for example, a null deviceModel
        // means no "model" key is present.
        if(deviceBuildUser != null)             params.put("name", deviceBuildUser);
        if(deviceModel != null)                 params.put("model", deviceModel);
        if(deviceSDKLevel != null)              params.put("sysver", deviceSDKLevel);
        if(deviceHardwareName != null)          params.put("machine", deviceHardwareName);
        if(localeCountry != null)               params.put("country", localeCountry);
        if(localeLanguage != null)              params.put("language", localeLanguage);
        if(timezone != null)                    params.put("tz", timezone);
        if(timezoneOffset != null)              params.put("tzo", timezoneOffset);
        // The three booleans are primitives and cannot be null, so "jb", "e" and "opt_out" are
        // present on every session start, each as true or false.
        params.put("jb", isJailbroken);
        params.put("e",  encryptionBroken);
        // Latitude, longitude and accuracy are checked one by one, so any of them may appear
        // without the others; a latitude of 37.5 with a null longitude yields a "lat" key but no
        // "lon" key.
        if(latitude != null)                    params.put("lat", latitude);
        if(longitude != null)                   params.put("lon", longitude);
        if(locationAccuracy != null)            params.put("ha", locationAccuracy);
        // screenDensity is a boxed Integer, which is why it can be skipped here, whereas the int
        // fields in other methods always produce a key.
        if(screenDensity != null)               params.put("ppi", screenDensity);
        params.put("opt_out", optOut);
        // The bundle and Android ID are marked non-null and put without a guard, so the caller is
        // expected to supply both on every session start.
        params.put("bundle", gameBundleId);
        params.put("android_id", androidID);

        // The listener may be null; it is handed to Action exactly as given, and this class never
        // calls it itself.
        Action action = new Action(ActionType.SESSION_START, params,
                                   listener);
        postAction(action);
    }

    public void getAds(    @NonNull final String currentZoneName,
                           @NonNull final String neededProviders,
                           @NonNull final String timezone,
                           @NonNull final String timezoneOffset,
                           @Nullable final Action.ActionListener listener) {
        // Requests ads for one zone; all four arguments are non-null and put without guards, so
        // the payload always carries exactly these four keys.
        Action.Params params = new Action.Params();
        params.put("zone_name", currentZoneName);
        // neededProviders travels as a single string under "need"; whatever format it uses is
        // decided by the caller, since nothing here splits or validates it.
        params.put("need", neededProviders);
        params.put("tz", timezone);
        params.put("tzo", timezoneOffset);

        Action action = new Action(ActionType.GET_AD, params,
                                   listener);
        postAction(action);
    }

    public void requestAdBodies( @NonNull final String timezone,
                                 @NonNull final String timezoneOffset,
                                 @Nullable final Action.ActionListener listener) {
        // Carries only the timezone pair, the same "tz" and "tzo" keys that startSession and
        // getAds use, so these three requests agree on how time zone is sent.
        Action.Params params = new Action.Params();
        params.put("tz", timezone);
        params.put("tzo", timezoneOffset);

        Action action = new Action(ActionType.REQUEST_AD_BODY, params,
                                   listener);
        postAction(action);
    }

    public void adClicked(     final int adapterId,
                               final int adZoneId,
                               final long timeFromAdRequestMS,
                               @Nullable final Integer assetId,
                               @Nullable final Integer campaignId,
                               final long timestamp,
                               @Nullable final Action.ActionListener listener) {
        // Reports a click on an ad shown by a given adapter in a given zone; adapterId is sent
        // under the key "ad_network".
        Action.Params params = new Action.Params();
        params.put("ad_network", adapterId);
        params.put("zone_id", adZoneId);
        // timeFromAdRequestMS is passed through under the key "seconds" exactly as given; no unit
        // conversion happens anywhere in this class, so the caller's value is what reaches the
        // payload.
        params.put("seconds", timeFromAdRequestMS);
        // assetId and campaignId are boxed and optional, so a click with assetId 12 and campaignId
        // null sends "asset_id" but no "campaign_id".
        if(assetId != null)                    params.put("asset_id", assetId);
        if(campaignId != null)                 params.put("campaign_id", campaignId);
        // The timestamp is supplied by the caller rather than read from a clock here, so the event
        // keeps the time the caller assigns even if sending happens later.
        params.put("timestamp", timestamp);

        Action action = new Action(ActionType.NETWORK_AD_CLICK, params,
                                   listener);
        postAction(action);
    }

    public void adCompleted(   final int adapterId,
                               final int adZoneId,
                               final long timeFromAdRequestMS,
                               final long timestamp,
                               @Nullable final Action.ActionListener listener) {
        // Reports that an ad finished; the payload has the same four keys as adSkipped and
        // adClosed, and only the ActionType tells these events apart.
        Action.Params params = new Action.Params();
        params.put("ad_network", adapterId);
        params.put("zone_id",   adZoneId);
        params.put("seconds", timeFromAdRequestMS);
        params.put("timestamp", timestamp);

        // NETWORK_AD_COMPLETE is the only thing separating this request from adSkipped; changing
        // the type would make the backend see a different event with an identical body.
        Action action = new Action(ActionType.NETWORK_AD_COMPLETE, params,
                                   listener);
        postAction(action);
    }

    public void adSkipped(     final int adapterId,
                               final int adZoneId,
                               final long timeFromAdRequestMS,
                               final long timestamp,
                               @Nullable final Action.ActionListener listener) {
        // Reports a skipped ad using the same four-key body as adCompleted, tagged
        // NETWORK_VIDEO_SKIP instead.
        Action.Params params = new Action.Params();
        params.put("ad_network", adapterId);
        params.put("zone_id",   adZoneId);
        params.put("seconds", timeFromAdRequestMS);
        params.put("timestamp", timestamp);

        Action action = new Action(ActionType.NETWORK_VIDEO_SKIP, params,
                                   listener);
        postAction(action);
    }

    public void adDisplayed(   final int adapterId,
                               final int adZoneId,
                               @Nullable final Integer offerId,
                               @Nullable final Integer assetId,
                               @Nullable final Integer campaignId,
                               final int waterfallPosition,
                               @NonNull final String waterfall,
                               final long timeFromAdRequestMS,
                               final long timeFromSessionRequestMS,
                               final long timestamp,
                               @Nullable final Action.ActionListener listener) {

        // Reports a successful ad view together with its place in the waterfall and the two
        // elapsed times; it is the richest of the ad event payloads.
        Action.Params params = new Action.Params();
        params.put("ad_network",    adapterId);
        params.put("zone_id",           adZoneId);
        // offerId, assetId and campaignId are each checked separately, so any subset of the three
        // may appear; offerId 4 with the other two null sends only "offer_id" of the three.
        if(offerId != null)             params.put("offer_id", offerId);
        if(assetId != null)             params.put("asset_id", assetId);
        if(campaignId != null)          params.put("campaign_id", campaignId);
        // waterfallPosition is a primitive int and is always sent, while the waterfall itself goes
        // as one non-null string under "waterfall".
        params.put("waterfall_position",    waterfallPosition);
        params.put("waterfall",             waterfall);
        // Unlike adClicked, the elapsed time since the ad request goes under "t_action" here, and
        // the time since the session request under "t_session"; the waterfall, check-ad and
        // adapter-load methods use the same pair of keys.
        params.put("t_action",              timeFromAdRequestMS);
        params.put("t_session",             timeFromSessionRequestMS);
        params.put("timestamp", timestamp);


        Action action = new Action(ActionType.NETWORK_AD_VIEW, params,
                                   listener);
        postAction(action);
    }

    public void adDisplayFailed( final int adapterId,
                                 final int adZoneId,
                                 final int waterfallPosition,
                                 @NonNull final String waterfall,
                                 final long timeFromAdRequestMS,
                                 final long timeFromSessionRequestMS,
                                 final int error,
                                 final long timestamp,
                                 @Nullable final Action.ActionListener listener) {
        // Mirrors adDisplayed for the failure case: it drops the offer, asset and campaign keys
        // and adds an integer "error" code.
        Action.Params params = new Action.Params();
        params.put("ad_network", adapterId);
        params.put("zone_id",           adZoneId);
        params.put("waterfall_position",    waterfallPosition);
        params.put("waterfall",             waterfall);
        params.put("t_action",              timeFromAdRequestMS);
        params.put("t_session",             timeFromSessionRequestMS);
        // The error is a plain int passed through untouched; this class attaches no meaning to
        // particular codes.
        params.put("error",                 error);
        params.put("timestamp", timestamp);

        Action action = new Action(ActionType.NETWORK_AD_VIEW_FAILED, params,
                                   listener);
        postAction(action);
    }

    public void checkAdSuccess(final int adZoneId,
                               @NonNull final String waterfall,
                               final long timeFromAdRequestMS,
                               final long timeFromSessionRequestMS,
                               @Nullable final Action.ActionListener listener) {

        // Reports a successful ad availability check for a zone; no adapter is named, only the
        // zone, waterfall and the two elapsed times.
        Action.Params params = new Action.Params();
        params.put("zone_id",   adZoneId);
        params.put("waterfall", waterfall);
        params.put("t_action",  timeFromAdRequestMS);
        params.put("t_session", timeFromSessionRequestMS);

        // Success and failure of the check use separate action types, and the failure body is this
        // one plus "error".
        Action action = new Action(ActionType.NETWORK_CHECKAD_SUCCESS, params,
                                   listener);
        postAction(action);
    }

    public void checkAdFail(   final int adZoneId,
                               @NonNull final String waterfall,
                               final long timeFromAdRequestMS,
                               final long timeFromSessionRequestMS,
                               final int error,
                               @Nullable final Action.ActionListener listener) {

        // Same body as checkAdSuccess with an added "error" key, sent as NETWORK_CHECKAD_FAIL.
        Action.Params params = new Action.Params();
        params.put("zone_id",   adZoneId);
        params.put("waterfall", waterfall);
        params.put("t_action",  timeFromAdRequestMS);
        params.put("t_session", timeFromSessionRequestMS);
        params.put("error",     error);

        Action action = new Action(ActionType.NETWORK_CHECKAD_FAIL, params,
                                   listener);
        postAction(action);
    }

    public void adapterLoadSuccess( final int adapterId,
                                    final int adZoneId,
                                    final int waterfallPosition,
                                    @NonNull final String waterfall,
                                    final long timeFromAdRequestMS,
                                    final long timeFromSessionRequestMS,
                                    @Nullable final Action.ActionListener listener) {
        // Reports that one adapter in the waterfall finished loading, identifying both the adapter
        // and its position so the backend can tell which step succeeded.
        Action.Params params = new Action.Params();
        params.put("ad_network", adapterId);
        params.put("zone_id",           adZoneId);
        params.put("waterfall_position",    waterfallPosition);
        params.put("waterfall",             waterfall);
        params.put("t_action",          timeFromAdRequestMS);
        params.put("t_session",         timeFromSessionRequestMS);

        Action action = new Action(ActionType.NETWORK_PROVIDER_LOADED, params,
                                   listener);
        postAction(action);
    }

    public void adapterLoadFail( final int adapterId,
                                 final int adZoneId,
                                 final int waterfallPosition,
                                 @NonNull final String waterfall,
                                 final long timeFromAdRequestMS,
                                 final long timeFromSessionRequestMS,
                                 final int error,
                                 @NonNull final String details,
                                 @Nullable final Action.ActionListener listener) {
        // The failure counterpart of adapterLoadSuccess, adding an int error and a free-form
        // detail string.
        Action.Params params = new Action.Params();
        params.put("ad_network", adapterId);
        params.put("zone_id",           adZoneId);
        params.put("waterfall_position",    waterfallPosition);
        params.put("waterfall",             waterfall);
        params.put("t_action",              timeFromAdRequestMS);
        params.put("t_session",             timeFromSessionRequestMS);
        params.put("error",                 error);
        // The non-null details string is sent under the key "metadata", not "details", so anything
        // reading the payload must look for that key.
        params.put("metadata",   details);

        Action action = new Action(ActionType.NETWORK_PROVIDER_FAILED, params,
                                   listener);
        postAction(action);
    }

    public void adapterLoadRequested( final int adapterId,
                                      final int adZoneId,
                                      final long timeFromAdRequestMS,
                                      @Nullable final Action.ActionListener listener) {
        // Reports that an adapter was asked to load; the body uses the short ad-event form with
        // "seconds" instead of the t_action and t_session pair.
        Action.Params params = new Action.Params();
        params.put("ad_network", adapterId);
        params.put("zone_id",           adZoneId);
        params.put("seconds",         timeFromAdRequestMS);

        // NETWORK_AD_REQUEST shares its three-key body with adapterNotReadyToLoad, so the action
        // type alone separates the two events.
        Action action = new Action(ActionType.NETWORK_AD_REQUEST, params,
                                   listener);
        postAction(action);
    }

    public void adapterNotReadyToLoad( final int adapterId,
                                       final int adZoneId,
                                       final long timeFromAdRequestMS,
                                       @Nullable final Action.ActionListener listener) {
        // Same three keys as adapterLoadRequested, tagged NETWORK_NOT_READY instead.
        Action.Params params = new Action.Params();
        params.put("ad_network", adapterId);
        params.put("zone_id",           adZoneId);
        params.put("seconds",         timeFromAdRequestMS);

        Action action = new Action(ActionType.NETWORK_NOT_READY, params,
                                    listener);
        postAction(action);
    }

    public void contentExpired( final int adapterId,
                                @NonNull final String serveId,
                                final long timestamp,
                                final int ttl,
                                @Nullable final Action.ActionListener listener) {
        // Reports expired content for an adapter and a serve identifier; the caller's timestamp
        // goes under "expiration_timestamp" and the int ttl under "ttl_s".
        Action.Params params = new Action.Params();
        params.put("ad_network",            adapterId);
        params.put("serve_id",              serveId);
        params.put("expiration_timestamp",  timestamp);
        params.put("ttl_s",                 ttl);

        // The listener is forwarded like everywhere else; the blank line before the closing brace
        // has no effect.
        Action action = new Action(ActionType.CONTENT_EXPIRED, params,
                                   listener);
        postAction(action);

    }

    public void offerViewed(   final int adapterId,
                               final int adZoneId,
                               final int offerId,
                               @Nullable final Integer contentId,
                               final long timeFromAdRequestMS,
                               final long timestamp,
                               @Nullable final Action.ActionListener listener) {
        // Reports that an offer was shown; the three offer methods share this exact body and
        // differ only in their action type.
        Action.Params params = new Action.Params();
        params.put("ad_network", adapterId);
        // The offer methods send the zone under "ad_zone_id" rather than the "zone_id" used by the
        // ad event methods, so keep the key as written when editing either group.
        params.put("ad_zone_id",        adZoneId);
        params.put("offer_id",          offerId);
        // contentId is the only optional field here; when it is null the payload still carries the
        // offer identifier but no "content_id".
        if(contentId != null)           params.put("content_id", contentId);
        params.put("seconds",           timeFromAdRequestMS);
        params.put("timestamp",         timestamp);

        Action action = new Action(ActionType.OFFER_VIEW, params,
                                   listener);
        postAction(action);
    }

    public void offerAccepted( final int adapterId,
                               final int adZoneId,
                               final int offerId,
                               @Nullable final Integer contentId,
                               final long timeFromAdRequestMS,
                               final long timestamp,
                               @Nullable final Action.ActionListener listener) {
        // Same body as offerViewed, tagged OFFER_CLICK to record acceptance.
        Action.Params params = new Action.Params();
        params.put("ad_network", adapterId);
        params.put("ad_zone_id",        adZoneId);
        params.put("offer_id",          offerId);
        if(contentId != null)           params.put("content_id", contentId);
        params.put("seconds",           timeFromAdRequestMS);
        params.put("timestamp",         timestamp);

        Action action = new Action(ActionType.OFFER_CLICK, params,
                                   listener);
        postAction(action);
    }

    public void offerRejected( final int adapterId,
                               final int adZoneId,
                               final int offerId,
                               @Nullable final Integer contentId,
                               final long timeFromAdRequestMS,
                               final long timestamp,
                               @Nullable final Action.ActionListener listener) {
        // Same body as offerViewed, tagged OFFER_CANCEL to record rejection.
        Action.Params params = new Action.Params();
        params.put("ad_network", adapterId);
        params.put("ad_zone_id",        adZoneId);
        params.put("offer_id",          offerId);
        if(contentId != null)           params.put("content_id", contentId);
        params.put("seconds",           timeFromAdRequestMS);
        params.put("timestamp",         timestamp);

        Action action = new Action(ActionType.OFFER_CANCEL, params,
                                   listener);
        postAction(action);
    }

    public void rewardAccepted( final int adapterId,
                                final int adZoneId,
                                final long timeFromAdRequestMS,
                                final long timestamp,
                                @Nullable final Action.ActionListener listener) {
        // Reports that a rewarded offer was accepted, using the short four-key ad event body with
        // "zone_id".
        Action.Params params = new Action.Params();
        params.put("ad_network", adapterId);
        params.put("zone_id", adZoneId);
        params.put("seconds", timeFromAdRequestMS);
        params.put("timestamp", timestamp);

        Action action = new Action(ActionType.REWARDED_OFFER_ACCEPTED, params,
                                   listener);
        postAction(action);
    }

    public void rewardDeclined(    final int adapterId,
                                   final int adZoneId,
                                   final long timeFromAdRequestMS,
                                   final long timestamp,
                                   @Nullable final Action.ActionListener listener) {
        // Same four keys as rewardAccepted, sent as REWARDED_OFFER_DECLINED.
        Action.Params params = new Action.Params();
        params.put("ad_network", adapterId);
        params.put("zone_id", adZoneId);
        params.put("seconds", timeFromAdRequestMS);
        params.put("timestamp", timestamp);

        Action action = new Action(ActionType.REWARDED_OFFER_DECLINED, params,
                                   listener);
        postAction(action);
    }

    public void vastProgress(  final int adapterId,
                               final int progress,
                               final long timestamp,
                               @Nullable final Action.ActionListener listener) {

        // Reports playback progress for a video ad; the VAST methods identify the adapter under
        // "provider" rather than "ad_network".
        Action.Params params = new Action.Params();
        params.put("provider", adapterId);
        // progress is an int passed through unchanged; no range is enforced here, so a value
        // outside whatever range the caller uses is sent as is.
        params.put("progress", progress);
        params.put("timestamp", timestamp);

        Action action = new Action(ActionType.REGISTER_VAST_PROGRESS, params,
                                   listener);
        postAction(action);
    }

    public void vastError(     final int adapterId,
                               final int error,
                               final long timestamp,
                               @Nullable final Action.ActionListener listener) {

        // Reports a video error code for an adapter with the caller's timestamp; the body is the
        // progress body with "error" in place of "progress".
        Action.Params params = new Action.Params();
        params.put("provider", adapterId);
        params.put("error", error);
        params.put("timestamp", timestamp);
        Action action = new Action(ActionType.REGISTER_VAST_ERROR, params,
                                   listener);
        postAction(action);
    }

    public void vastSkip(     final int adapterId,
                               final long timestamp,
                               @Nullable final Action.ActionListener listener) {

        // Skip and replay carry only the adapter and timestamp, so these two bodies are identical
        // and only the action type differs.
        Action.Params params = new Action.Params();
        params.put("provider", adapterId);
        params.put("timestamp", timestamp);
        Action action = new Action(ActionType.REGISTER_VAST_SKIP, params,
                                   listener);
        postAction(action);
    }

        public void vastReplay(     final int adapterId,
                               final long timestamp,
                               @Nullable final Action.ActionListener listener) {

        // Same two-key body as vastSkip, tagged REGISTER_VAST_REPLAY.
        Action.Params params = new Action.Params();
        params.put("provider", adapterId);
        params.put("timestamp", timestamp);
        Action action = new Action(ActionType.REGISTER_VAST_REPLAY, params,
                                   listener);
        postAction(action);
    }

    public void adClosed(      final int adapterId,
                               final int adZoneId,
                               final long timeFromAdRequestMS,
                               final long timestamp,
                               @Nullable final Action.ActionListener listener) {
        // Reports that an ad was closed, using the same four-key body as adCompleted, tagged
        // NETWORK_AD_CLOSE.
        Action.Params params = new Action.Params();
        params.put("ad_network", adapterId);
        params.put("zone_id", adZoneId);
        params.put("seconds", timeFromAdRequestMS);
        params.put("timestamp", timestamp);

        Action action = new Action(ActionType.NETWORK_AD_CLOSE, params,
                                   listener);
        postAction(action);
    }

    public void rewardEarned(  final int adapterId,
                               final int adZoneId,
                               final long timeFromAdRequestMS,
                               @Nullable final String accountId,
                               @NonNull final String itemId,
                               final int amount,
                               final long timestamp,
                               @Nullable final Action.ActionListener listener) {
        // Reports a reward earned after a video; itemId and amount describe what was granted, and
        // accountId is optional.
        Action.Params params = new Action.Params();
        params.put("ad_network", adapterId);
        params.put("zone_id",   adZoneId);
        params.put("seconds",   timeFromAdRequestMS);
        // A null accountId leaves "account_id" out, so a reward of amount 50 for item "coins"
        // without an account sends every key except that one.
        if(accountId != null)  params.put("account_id",   accountId);
        params.put("item_id",   itemId);
        params.put("amount",    amount);
        params.put("timestamp", timestamp);
        Action action = new Action(ActionType.REWARDED_VIDEO_COMPLETED, params,
                                   listener);
        postAction(action);
    }

    public void endSession(@Nullable final Action.ActionListener listener) {
        // Ends the session with an empty parameter set; the action type alone carries the meaning,
        // as in suspendSession and updateServerUTCTime.
        Action.Params params = new Action.Params();

        Action action = new Action(ActionType.SESSION_END, params,
                                   listener);
        postAction(action);
    }
//------------------------------------------------------------------------------


//==============================================================================
// Social and User Management
//------------------------------------------------------------------------------
    public void addFriend(     @NonNull final String userAccountID,
                               final int userAccountType,
                               @NonNull final String friendID,
                               @Nullable final Action.ActionListener listener) {
        // Sends a friend request; the four friend methods that take a friend ID all build this
        // same three-key body and differ only in action type.
        Action.Params params = new Action.Params();
        params.put("account_id", userAccountID);
        params.put("type", userAccountType);
        // friendID goes under the same key that migrateFriends uses for its source account, so
        // that key names the other user in these requests.
        params.put("fuse_id", friendID);

        Action action = new Action(ActionType.ADD_FRIEND, params,
                                   listener);
        postAction(action);
    }

    public void acceptFriend(  @NonNull final String userAccountID,
                               final int userAccountType,
                               @NonNull final String friendID,
                               @Nullable final Action.ActionListener listener) {
        // Same body as addFriend, tagged ACCEPT_FRIEND.
        Action.Params params = new Action.Params();
        params.put("account_id", userAccountID);
        params.put("type", userAccountType);
        params.put("fuse_id", friendID);

        Action action = new Action(ActionType.ACCEPT_FRIEND, params,
                                   listener);
        postAction(action);
    }

    public void sendPushNotificationToAllFriends(@NonNull final String userAccountID,
                                                  final int userAccountType,
                                                  @NonNull final String message,
                                                  @Nullable final Action.ActionListener listener) {
        // Sends one message to all of the user's friends; no friend is named, unlike
        // sendPushNotificationToFriend, which adds a friend key to this same body.
        Action.Params params = new Action.Params();
        params.put("account_id", userAccountID);
        params.put("type", userAccountType);
        params.put("message", message);

        Action action = new Action(ActionType.SEND_PUSH_LIST, params,
                                   listener);
        postAction(action);
    }

    public void registerLoginID(   @NonNull final String userAccountID,
                                   final int userAccountType,
                                   @NonNull final String userAccountAlias,
                                   final int userGender,
                                   @NonNull final String accessToken,
                                   @Nullable final Action.ActionListener listener) {
        // Registers a login identity with its alias, gender and access token; all arguments are
        // non-null or primitive, so all five keys are always present.
        Action.Params params = new Action.Params();
        params.put("account_id", userAccountID);
        params.put("type", userAccountType);
        params.put("account_alias", userAccountAlias);
        params.put("gender", userGender);
        // The access token is put into the payload as given; this class does nothing else with it.
        params.put("access_token", accessToken);

        Action action = new Action(ActionType.REGISTER_ID, params,
                                   listener);
        postAction(action);
    }

    public void migrateFriends(@NonNull final String userAccountID,
                               final int userAccountType,
                               @NonNull final String fromAccountID,
                               @Nullable final Action.ActionListener listener) {
        // Moves friends from one account to another; the source account ID is sent under the key
        // that the other friend methods use for the friend's ID.
        Action.Params params = new Action.Params();
        params.put("account_id", userAccountID);
        params.put("type", userAccountType);
        params.put("fuse_id", fromAccountID);

        Action action = new Action(ActionType.MIGRATE_FRIENDS, params,
                                   listener);
        postAction(action);
    }

    public void reportFuseNotificationClicked(  final int notificationID,
                                                @Nullable final Action.ActionListener listener) {
        // Reports a click on an in-app notification identified by an int message ID.
        Action.Params params = new Action.Params();
        params.put("message_id", notificationID);

        Action action = new Action(ActionType.NOTIFICATION_CLICK, params,
                                   listener);
        postAction(action);
    }

    public void reportFuseNotificationViewed( final int notificationID,
                                              final int shownOnPlayNumber,
                                              @Nullable final Action.ActionListener listener) {
        // Reports that an in-app notification was shown, with the play count at which it appeared
        // sent under "shown_on_play".
        Action.Params params = new Action.Params();
        params.put("message_id", notificationID);
        params.put("shown_on_play", shownOnPlayNumber);

        Action action = new Action(ActionType.NOTIFICATION_VIEW, params,
                                   listener);
        postAction(action);
    }

    public void reportPushNotificationClicked( @NonNull final String pushNotificationID,
                                               @NonNull final String pushNotificationToken,
                                               @Nullable final Action.ActionListener listener) {

        // Reports a click on a push notification; both its ID and the device token are Strings,
        // unlike the int IDs of the in-app notification methods.
        Action.Params params = new Action.Params();
        params.put("notification_id", pushNotificationID);
        params.put("token", pushNotificationToken);

        Action action = new Action(ActionType.PUSH_NOTIFICATION_VIEW, params,
                                   listener);
        postAction(action);
    }

    public void registerUserAge(   final int age,
                                   @Nullable final Action.ActionListener listener) {

        // Reports the user's age as an int under "age".
        Action.Params params = new Action.Params();
        params.put("age", age);

        Action action = new Action(ActionType.AGE_UPDATE, params,
                                   listener);
        postAction(action);
    }

    public void registerUserBirthday( @NonNull final String birthday,
                                      @Nullable final Action.ActionListener listener) {
        // Shares AGE_UPDATE with registerUserAge; the two requests differ only in carrying
        // "birthdate" instead of "age", and the birthday string is sent in whatever format the
        // caller gives.
        Action.Params params = new Action.Params();
        params.put("birthdate", birthday);

        Action action = new Action(ActionType.AGE_UPDATE, params,
                                   listener);
        postAction(action);
    }

    public void reportCrashInformation( @NonNull final String crashedThreadName,
                                        @NonNull final String crashDetails,
                                        @NonNull final String stacktrace,
                                        final int crashTimestamp,
                                        @NonNull final String logs,
                                        @Nullable final Action.ActionListener listener) {
        // Reports a crash with the thread name, details, stack trace and logs, each sent as a
        // single non-null string.
        Action.Params params = new Action.Params();
        params.put("crash_name", crashedThreadName);
        params.put("crash_info", crashDetails);
        params.put("stack", stacktrace);
        // crashTimestamp is an int here, unlike the long timestamps used by the ad event methods,
        // so the caller must fit its value into that type before calling.
        params.put("timestamp", crashTimestamp);
        params.put("logs", logs);

        Action action = new Action(ActionType.GAME_CRASH, params,
                                   listener);
        postAction(action);
    }

    public void registerCustomEvent( final int eventID,
                                     final int eventValue,
                                     @Nullable final Action.ActionListener listener) {
        // Records a custom event with a numeric value; this overload and the String one share the
        // same keys and action type.
        Action.Params params = new Action.Params();
        params.put("event_id", eventID);
        params.put("event_val", eventValue);

        Action action = new Action(ActionType.REGISTER_CUSTOM_EVENT, params,
                                   listener);
        postAction(action);
    }

    public void registerCustomEvent(final int eventID,
                                    @NonNull final String eventValue,
                                    @Nullable final Action.ActionListener listener) {
        // Java picks between the two registerCustomEvent overloads by the static type of
        // eventValue, so passing the String "5" sends text while passing 5 sends a number, both
        // under "event_val".
        Action.Params params = new Action.Params();
        params.put("event_id", eventID);
        params.put("event_val", eventValue);

        Action action = new Action(ActionType.REGISTER_CUSTOM_EVENT, params,
                                   listener);
        postAction(action);
    }

    public void registerEvent( @NonNull final String event,
                               @Nullable final Action.ActionListener listener) {
        // The simplest analytics form: a single event name under "event", sharing ANALYTICS with
        // the two richer overloads.
        Action.Params params = new Action.Params();
        params.put("event", event);

        Action action = new Action(ActionType.ANALYTICS, params,
                                   listener);
        postAction(action);
    }

    public void registerEvent( @NonNull final String eventName,
                               @NonNull final String paramName,
                               @NonNull final String paramVal,
                               @NonNull final String varName,
                               @NonNull final String varValue,
                               @Nullable final Action.ActionListener listener) {
        // Sends an event with one parameter and one variable; the five strings map in order onto
        // keys e1 to e4 and "v".
        Action.Params params = new Action.Params();
        params.put("e1", eventName);
        params.put("e2", paramName);
        params.put("e3", paramVal);
        params.put("e4", varName);
        params.put("v", varValue);

        Action action = new Action(ActionType.ANALYTICS, params,
                                   listener);
        postAction(action);
    }

    public void registerEvent( @NonNull final String eventName,
                               @NonNull final String paramName,
                               @NonNull final String paramVal,
                               @Nullable final JSONObject dictionary,
                               @Nullable final Action.ActionListener listener) {
        // Like the five-string form but attaches an optional JSONObject under "dictionary" in
        // place of the variable name and value.
        Action.Params params = new Action.Params();
        params.put("e1", eventName);
        params.put("e2", paramName);
        params.put("e3", paramVal);
        // A null dictionary simply leaves the key out, so this call with no dictionary sends only
        // e1 to e3.
        if(dictionary != null) params.put("dictionary", dictionary);

        Action action = new Action(ActionType.ANALYTICS, params,
                                   listener);
        postAction(action);
    }

    public void registerPushNotificationToken(@NonNull final String pushNotificationToken,
                                              @Nullable final Action.ActionListener listener) {
        // Registers the device's push token so later push notifications can be addressed to it.
        Action.Params params = new Action.Params();
        params.put("token", pushNotificationToken);

        Action action = new Action(ActionType.TOKEN_RECEIVED, params,
                                   listener);
        postAction(action);
    }

    public void registerUserGender(final int userGender,
                                   @Nullable final Action.ActionListener listener) {
        // Reports the user's gender as an int code; the same key, "gender", also appears in
        // registerLoginID.
        Action.Params params = new Action.Params();
        params.put("gender", userGender);

        Action action = new Action(ActionType.GENDER_UPDATE, params,
                                   listener);
        postAction(action);
    }

    public void registerInAppPurchase( @NonNull final String productID,
                                       @NonNull final String orderID,
                                       @NonNull final String developerPayload,
                                       @NonNull final String purchaseState,
                                       final long purchaseTime,
                                       @NonNull final String purchaseToken,
                                       final float price,
                                       @NonNull final String currency,
                                       final int playNumber,
                                       @Nullable final Action.ActionListener listener) {
        // Reports a completed in-app purchase with the store's order details, price and currency,
        // plus the play number on which it happened.
        Action.Params params = new Action.Params();
        // The product ID goes under "content_id", the same key the offer methods use for their
        // optional content.
        params.put("content_id", productID);
        params.put("order_id", orderID);
        params.put("developer_payload", developerPayload);
        params.put("purchase_state", purchaseState);
        params.put("purchase_time", purchaseTime);
        params.put("purchase_token", purchaseToken);
        // price is a float passed through unchanged, and currency travels alongside as a separate
        // string, so the number is never converted here.
        params.put("price", price);
        params.put("currency", currency);
        params.put("purchased_on_play", playNumber);

        Action action = new Action(ActionType.INAPP_PURCHASE, params,
                                   listener);
        postAction(action);
    }

    public void registerParentalConsent( final boolean consent,
                                          @Nullable final Action.ActionListener listener) {
         // Records whether parental consent was given as a boolean, so the key is present whether
         // consent is true or false.
         Action.Params params = new Action.Params();
         params.put("consent", consent);

         Action action = new Action(ActionType.REGISTER_PARENTAL_CONSENT, params,
                                    listener);
         postAction(action);
    }

    public void registerVirtualGoodsPurchase( final int virtualGoodID,
                                              final int numPurchased,
                                              final int currencyID,
                                              @Nullable final Action.ActionListener listener) {
        // Reports a virtual goods purchase using int IDs for the good and the currency, with the
        // count under "amount".
        Action.Params params = new Action.Params();
        params.put("vg_id", virtualGoodID);
        params.put("amount", numPurchased);
        params.put("currency_id", currencyID);

        Action action = new Action(ActionType.REGISTER_VIRTUAL_GOODS_PURCHASE, params,
                                   listener);
        postAction(action);
    }
//------------------------------------------------------------------------------


    public void rejectFriend(@NonNull final String userAccountID,
                             final int userAccountType,
                             @NonNull final String friendID,
                             @Nullable final Action.ActionListener listener) {
        // Same three-key body as addFriend, tagged REJECT_FRIEND.
        Action.Params params = new Action.Params();
        params.put("account_id", userAccountID);
        params.put("type", userAccountType);
        params.put("fuse_id", friendID);

        Action action = new Action(ActionType.REJECT_FRIEND, params,
                                   listener);
        postAction(action);
    }

    public void removeFriend(@NonNull final String userAccountID,
                             final int userAccountType,
                             @NonNull final String friendID,
                             @Nullable final Action.ActionListener listener) {
        // Same three-key body as addFriend, tagged REMOVE_FRIEND.
        Action.Params params = new Action.Params();
        params.put("account_id", userAccountID);
        params.put("type", userAccountType);
        params.put("fuse_id", friendID);

        Action action = new Action(ActionType.REMOVE_FRIEND, params,
                                   listener);
        postAction(action);
    }

    public void reportResponseTime(final int actionID,
                                   final long duration,
                                   final float serverProcessingTime,
                                   @Nullable final Action.ActionListener listener) {
        // Reports how long an earlier action took; the action ID goes under "a", the duration
        // under "t" and the server time under "st".
        Action.Params params = new Action.Params();
        params.put("a", actionID);
        params.put("t", duration);
        // serverProcessingTime is a float while duration is a long, so the two timings reach the
        // payload in different numeric types.
        params.put("st", serverProcessingTime);

        Action action = new Action(ActionType.REGISTER_RESPONSE_TIME, params,
                                   listener);
        postAction(action);
    }

    public void resumeSession(@Nullable final Double latitude,
                              @Nullable final Double longitude,
                              @Nullable final Double locationAccuracy,
                              @NonNull final String neededProviders,
                              @Nullable final Action.ActionListener listener) {
        // Resumes a session, re-sending location when available along with the providers needed,
        // using the same keys as startSession and getAds.
        Action.Params params = new Action.Params();

        // Each location value is guarded on its own, so resuming with only latitude 10.0 sends
        // "lat" and "need" but neither "lon" nor "ha".
        if(latitude != null) {
            params.put("lat", latitude);
        }
        if(longitude != null) {
            params.put("lon", longitude);
        }
        if(locationAccuracy != null) {
            params.put("ha", locationAccuracy);
        }
        // neededProviders is non-null and always sent, so every resume carries "need" even when no
        // location is known.
        params.put("need", neededProviders);

        Action action = new Action(ActionType.RESUME_SESSION, params,
                                   listener);
        postAction(action);
    }

    /**
     * Send game data to fuse
     *
     * @param requestId ID to track request
     * @param accountId FUSE account ID of current user
     * @param accountType FUSE account type
     * @param isFriend True if game data belongs to a friend False otherwise
     * @param key FUSE object key
     * @param gameData Object to be sent as game data
     * @param listener Listener to receive request response
     */
    public void sendGameData( final int requestId,
                              @NonNull final String accountId,
                              final int accountType,
                              final boolean isFriend,
                              @NonNull final String key,
                              final JSONArray gameData,
                              @Nullable final Action.ActionListener listener) {
        // The request ID is sent under "reqID" so the caller can match the later response to this
        // request when several are in flight.
        Action.Params params = new Action.Params();
        params.put("reqID", requestId);
        params.put("account_id", accountId);
        params.put("type", accountType);
        // isFriend is a primitive boolean, so "friend" is always present, set to false when the
        // data belongs to the current user.
        params.put("friend", isFriend);
        params.put("fuse_object_key", key);
        // gameData has no nullability annotation and is put without a guard, so whatever the
        // caller passes, including null, is handed straight to Params.put.
        params.put("data_payload", gameData);
        Action action = new Action(ActionType.SET_GAME_DATA, params,
                                   listener);
        postAction(action);
    }

    /**
     * Get game data from fuse
     *
     * @param requestId ID to track request
     * @param accountId FUSE account ID of current user
     * @param accountType FUSE account type
     * @param isFriend Is FUSE user reqesting data about is a fuse friend
     * @param key Key to value
     * @param keys Key(s) to values
     * @param listener Listener to receive request response
     */
    public void getGameData( final int requestId,
                             @NonNull final String accountId,
                             final int accountType,
                             final boolean isFriend,
                             @NonNull final String key,
                             @NonNull final String keys,
                             @Nullable final Action.ActionListener listener) {
        // Requests stored game data, built on the same first five keys as sendGameData so both
        // ends of a save and load use matching identifiers.
        Action.Params params = new Action.Params();
        params.put("reqID", requestId);
        params.put("account_id", accountId);
        params.put("type", accountType);
        params.put("friend", isFriend);
        params.put("fuse_object_key", key);

        // The requested keys go under fuse_object_keys (plural)
        params.put("fuse_object_keys", keys);
        // GET_GAME_DATA differs from SET_GAME_DATA in carrying a key list rather than a data
        // payload.
        Action action = new Action(ActionType.GET_GAME_DATA, params,
                                   listener);

        postAction(action);
    }

    public void registerResource(final int type,
                                 final int value,
                                 @Nullable final Action.ActionListener listener) {
        // Registers a resource as a pair of ints, the type under "type" and the value under
        // "value"; nothing else is attached.
        Action.Params params = new Action.Params();
        params.put("type", type);
        params.put("value", value);

        Action action = new Action(ActionType.REGISTER_RESOURCE, params,
                                   listener);
        postAction(action);
    }

    public void suspendSession(@Nullable final Action.ActionListener listener) {
        // Sends no parameters; the SUSPEND_SESSION type alone carries the meaning, as with
        // endSession.
        Action.Params params = new Action.Params();

        Action action = new Action(ActionType.SUSPEND_SESSION, params,
                                   listener);
        postAction(action);
    }

    public void getUpdatedFriendsList(  @NonNull final String userAccountID,
                                        final int userAccountType,
                                        @Nullable final Action.ActionListener listener) {
        // Asks for the current friends list using only the account ID and type, the same
        // identifying pair the other friend methods start with.
        Action.Params params = new Action.Params();
        params.put("account_id", userAccountID);
        params.put("type", userAccountType);

        Action action = new Action(ActionType.GET_FRIENDS_LIST, params,
                                   listener);
        postAction(action);
    }

    public void registerUserOptOut(final boolean optOut,
                                   @Nullable final Action.ActionListener listener) {
        // Sends the opt-out flag on its own; the same "opt_out" key is part of startSession, so
        // this lets the flag change without a new session.
        Action.Params params = new Action.Params();
        params.put("opt_out", optOut);

        Action action = new Action(ActionType.USER_OPT_OUT, params,
                                   listener);
        postAction(action);
    }

    public void sendPushNotificationToFriend(   @NonNull final String userAccountID,
                                                final int userAccountType,
                                                @NonNull final String friendID,
                                                @NonNull final String message,
                                                @Nullable final Action.ActionListener listener ) {
        // Sends a message to one friend; it is the sendPushNotificationToAllFriends body with the
        // friend's ID added.
        Action.Params params = new Action.Params();
        params.put("account_id", userAccountID);
        params.put("type", userAccountType);
        params.put("fuse_id", friendID);
        params.put("message", message);

        Action action = new Action(ActionType.SEND_PUSH_USER, params,
                                   listener);
        postAction(action);
    }

    public void updateServerUTCTime(@Nullable final Action.ActionListener listener) {
        // Sends no parameters; any server time is expected back through the listener, which this
        // class only forwards.
        Action.Params params = new Action.Params();

        Action action = new Action(ActionType.FETCH_SERVER_UTC_TIME,
                                   params, listener);
        postAction(action);
    }

    public void registerVastDelete(@NonNull final String serveIds,
                                   final float currentCacheSize,
                                   final float currentCacheLimit,
                                   final float fileSize,
                                   final long timestamp,
                                   final long downloadTimestamp,
                                   final long lastUpdatedTimestamp,
                                   final boolean videoDisplayed,
                                   final int reason,
                                   @Nullable final Action.ActionListener listener) {
        // Reports the deletion of a cached video along with the cache state at that moment and a
        // numeric reason code.
        Action.Params params = new Action.Params();
        params.put("serve_id",                  serveIds);
        // Cache size, cache limit and file size are floats passed through as given; no units are
        // fixed here, so callers must keep them consistent with each other.
        params.put("current_cache_size",        currentCacheSize);
        params.put("current_cache_limit",       currentCacheLimit);
        params.put("file_size",                 fileSize);
        // Three separate long timestamps go out, for the deletion itself, the download and the
        // last update, each supplied by the caller.
        params.put("timestamp",                 timestamp);
        params.put("download_timestamp",        downloadTimestamp);
        params.put("last_updated_timestamp",    lastUpdatedTimestamp);
        // videoDisplayed is a primitive boolean, so the payload always states whether the video
        // had been shown before it was deleted.
        params.put("video_displayed",           videoDisplayed);
        params.put("reason",                    reason);

        Action action = new Action(ActionType.VAST_DELETE, params,
                                   listener);
        postAction(action);
    }

    public void registerVastStatus(     final int adapterId,
                                        @NonNull final String downloadTimestamp,
                                        final long downloadDuration,
                                        final float fileSize,
                                        final int vastError,
                                        final int httpStatusCode,
                                        @NonNull final String hostname,
                                        @NonNull final String videoPath,
                                        @NonNull final String campaignId,
                                        @NonNull final String serveId,
                                        @Nullable final Action.ActionListener listener) {
        // Reports the outcome of a video download, including HTTP status, host, path and the
        // campaign and serve it belongs to.
        Action.Params params = new Action.Params();
        params.put("ad_network", adapterId);
        // downloadTimestamp is a String here, whereas registerVastDelete takes its download
        // timestamp as a long, so the two requests carry that key in different types.
        params.put("download_timestamp",    downloadTimestamp);
        params.put("download_duration",     downloadDuration);
        params.put("file_size",             fileSize);
        // The video error is sent under the generic "error" key, alongside a separate
        // "http_status_code" for the transport result.
        params.put("error",                 vastError);
        params.put("http_status_code",      httpStatusCode);
        params.put("video_host_name",       hostname);
        params.put("video_path",            videoPath);
        params.put("campaign_id",           campaignId);
        params.put("serve_id",              serveId);

        Action action = new Action(ActionType.VAST_STATUS, params,
                                   listener);
        postAction(action);
    }

    public void adapterInitFailed( final int adapterId,
                                   @Nullable final String sdkVersion,
                                   @NonNull final String adapterVersion,
                                   @NonNull final String className,
                                   @NonNull final String adapterKeysJson,
                                   @Nullable final String b64StackTrace,
                                   final long timestamp,
                                   @Nullable final Action.ActionListener listener) {
        // Reports that an adapter failed to initialise, with its versions, class name, keys and an
        // optional stack trace.
        Action.Params params = new Action.Params();
        params.put("ad_network", adapterId);
        // sdkVersion and the stack trace are the only optional fields; a failure with no SDK
        // version and no trace still sends adapter version, class name, keys and timestamp.
        if(sdkVersion != null)      params.put("sdk_version", sdkVersion);
        params.put("adapter_version", adapterVersion);
        params.put("class_name",    className);
        // The adapter keys arrive already serialised as a JSON string and are put as text, not as
        // a JSONObject the way registerEvent's dictionary is.
        params.put("keys",          adapterKeysJson);
        // The stack trace is expected already encoded by the caller and is put unchanged; nothing
        // here decodes it.
        if(b64StackTrace != null)   params.put("stack_trace", b64StackTrace);
        params.put("timestamp", timestamp);

        Action action = new Action(ActionType.NETWORK_PROVIDER_INIT_FAILED, params,
                                   listener);
        postAction(action);
    }

    public void reportFillRate( final int performedAction,
                                final int result,
                                final int adZoneId,
                                @NonNull final String waterfall,
                                @NonNull final String loadedProviders,
                                final long timeFromAdRequestMS,
                                final long timeFromSessionRequestMS,
                                final long timeFromLastUserActionMS,
                                @Nullable final Action.ActionListener listener){

        // Reports the fill result for a zone, combining the action performed, its result, the
        // waterfall and the providers that loaded.
        Action.Params params = new Action.Params();
        params.put("action_performed",  performedAction );
        params.put("result",            result);
        params.put("zone_id",           adZoneId);
        params.put("waterfall",         waterfall);
        params.put("loaded_providers",  loadedProviders);
        // Three elapsed times go out: since the ad request under "t_action", since the session
        // request under "t_session", and since the last user action under "t_load".
        params.put("t_action",          timeFromAdRequestMS);
        params.put("t_session",         timeFromSessionRequestMS);
        params.put("t_load",            timeFromLastUserActionMS);

        Action action = new Action( ActionType.AD_ZONE_FILL, params,
                                    listener);
        postAction(action);
    }

    public void reportAdBodyReceived( final int adapterId,
                                      @NonNull final String serveIds,
                                      @Nullable final Integer campaignId,
                                      final long timeFromSessionRequestMS,
                                      @Nullable final Action.ActionListener listener) {
        // Reports that ad bodies arrived for an adapter, keyed by serve IDs with an optional
        // campaign.
        Action.Params params = new Action.Params();
        params.put("ad_network",adapterId);
        params.put("serve_id", serveIds);
        // Here campaignId is a boxed Integer and may be left out, whereas registerVastStatus
        // always sends it as a String, so the same key carries different types across requests.
        if(campaignId != null) params.put("campaign_id", campaignId);
        params.put("t_session", timeFromSessionRequestMS);

        // FUSE_AD_NETWORK_BODY_RECEIVED is posted with the time since the session request only;
        // there is no per-ad request time in this body.
        Action action = new Action( ActionType.FUSE_AD_NETWORK_BODY_RECEIVED, params,
                                    listener);
        postAction(action);
    }
//------------------------------------------------------------------------------
}
