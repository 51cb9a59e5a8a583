/*
 * Exposes Boolean.FALSE as a public constant under another name.
 */
package app.navigation;

public final class Flags {


    public static final Boolean FALSE_VALUE = Boolean.FALSE;

}
