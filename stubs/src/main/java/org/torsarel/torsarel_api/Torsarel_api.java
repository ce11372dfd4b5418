// Replacement of the API library the mod imports (the maker's, which can't be had), written from
// the mod's calls.
package org.torsarel.torsarel_api;

public class Torsarel_api {
    public static boolean debug_mode = false;
    public static boolean dev_mode = false;
}
