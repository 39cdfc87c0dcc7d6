/*
 * Integer language codes; default and Chinese share 0, so they cannot be told apart.
 */
package com.quadera.anna;

public final class AppConstants {


	public static final int LANGUAGE_DEFAULT = 0x000;
	public static final int LANGUAGE_CHINA = 0x000;
	public static final int LANGUAGE_ENG = 0x001;
	public static final int LANGUAGE_RU = 0x002;

}
