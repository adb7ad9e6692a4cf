/*
 * Holds the SDK's shared configuration and token fields, plus the cache keys under which the
 * device ID, access, refresh and IM tokens are persisted.
 */
package info.evdedor.newsdk;

public class ApiConfig {

    public static String deviceIdKey = "deviceId";

    public static String accessTokenKey = "lastAccessToken";

    String imAccessTokenKey = "imAccessToken";

    String clientId;

    String clientSecret;

    String apiServer;

    String authUrl;

    String deviceId;

    String userAgent;

    String accessToken;

    String imAccessToken;

    static String refreshTokenKey = "lastRefreshToken";

    String refreshToken;
}
