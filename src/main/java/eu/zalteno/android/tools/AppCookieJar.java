package eu.zalteno.android.tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the server's cookies in memory. The store is static, so every client, each built with its
 * own instance, sends the same cookies until logout clears them.
 */
public class AppCookieJar implements CookieJar {
    /**
     * Keyed by domain, path and name, so a new cookie replaces the one it updates.
     */
    private static final Map<String, Cookie> STORE = new LinkedHashMap<>();

    /**
     * Drops the cookies that have expired, so the app starts out with the valid ones only.
     */
    public void init() {
        synchronized (STORE) {
            long now = System.currentTimeMillis();
            Iterator<Cookie> it = STORE.values().iterator();
            while (it.hasNext()) {
                // A cookie expiring exactly now counts as expired, the same rule as in
                // saveFromResponse.
                if (it.next().expiresAt() <= now) {
                    it.remove();
                }
            }
        }
    }

    public void clear() {
        synchronized (STORE) {
            STORE.clear();
        }
    }

    /**
     * A cookie that arrives already expired deletes the stored one of the same key.
     */
    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        synchronized (STORE) {
            long now = System.currentTimeMillis();
            for (Cookie cookie : cookies) {
                // Domain "d", path "/p" and name "n" give the key "d/p;n", so a cookie with the
                // same name on another path is kept apart.
                String key = cookie.domain() + cookie.path() + ";" + cookie.name();
                if (cookie.expiresAt() <= now) {
                    STORE.remove(key);
                } else {
                    STORE.put(key, cookie);
                }
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // The caller gets a new list, so changes to it never reach the store.
        List<Cookie> result = new ArrayList<>();
        synchronized (STORE) {
            long now = System.currentTimeMillis();
            for (Cookie cookie : STORE.values()) {
                // Expired cookies are skipped here but stay in the store until init or a new
                // cookie of the same key removes them.
                if (cookie.expiresAt() > now && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }
}
