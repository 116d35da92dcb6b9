/*
 * Provides an empty abstract base shared by several response types.
 */
package eu.zalteno.android.backend.response;

public abstract class BaseResponse {

}
