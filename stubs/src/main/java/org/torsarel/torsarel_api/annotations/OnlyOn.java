// Replacement of the API library the mod imports (the maker's, which can't be had), written from
// the mod's calls.
package org.torsarel.torsarel_api.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a member that works on one loader and game version only.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface OnlyOn {
    String loader();

    String supportedVersion();
}
