/*
 * An empty package-private class with no fields, methods or behaviour.
 */
package eu.zalteno.android.activities;

class ReservedPlaceholder {
}
