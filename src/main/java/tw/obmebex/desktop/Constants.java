/*
 * Final class with no members.
 */
package tw.obmebex.desktop;

public final class Constants {

}
