/*
 * Stands as a memberless class for responses whose content is not read.
 */
package eu.zalteno.android.backend.response;

public class EmptyResponse {

}
