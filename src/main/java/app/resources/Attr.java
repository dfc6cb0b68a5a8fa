/*
 * Declares no members and is an empty holder for attribute IDs.
 */
package app.resources;

public final class Attr {
	
}
