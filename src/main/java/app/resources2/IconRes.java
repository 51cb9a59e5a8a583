/*
 * Holds five icon entries as int constants that callers read by name; the compiler copies each
 * literal into them.
 */
package app.resources2;

public final class IconRes {
	public static final int open__icon_cunchu = 2131689474;
	public static final int open__icon_map = 2131689475;
	public static final int open__icon_sheb = 2131689476;
	public static final int tab__ic_03 = 2131689496;
	public static final int tab__ic_04 = 2131689497;
}
