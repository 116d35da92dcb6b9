/*
 * Read-only accessors for a profile's email, Facebook id and image URL.
 */
package eu.zalteno.android.model.contracts;

public interface SocialProfile {
    String getEmail();
    String getFacebookId();
    String getImageUrl();
}
