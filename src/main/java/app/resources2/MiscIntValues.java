/*
 * Gathers nine named int constants from 0 to 28, each a compile-time constant that the compiler
 * copies into every class using it.
 */
package app.resources2;

public class MiscIntValues {
	public static final int value0 = 0;
	public static final int value7 = 7;
	public static final int value10 = 10;
	public static final int value12 = 12;
	public static final int value16 = 16;
	public static final int value18 = 18;
	public static final int value23 = 23;
	public static final int value25 = 25;
	public static final int value28 = 28;
}
