/*
 * Keeps a fixed list of 24 int values in a single public static array; final fixes only the array
 * reference, so the entries themselves can still be changed.
 */
package app.map.delegate;

public abstract class MapStyleAttrs {

	public static final int[] ids = new int[] {
			2130968620,
			2130968672,
			2130968673,
			2130968674,
			2130968675,
			2130968676,
			2130968677,
			2130968678,
			2130968891,
			2130968892,
			2130968893,
			2130968894,
			2130968982,
			2130968985,
			2130969164,
			2130969165,
			2130969166,
			2130969167,
			2130969168,
			2130969169,
			2130969170,
			2130969171,
			2130969174,
			2130969187 };
}
