package org.torsarel.the_lost_city.profiles;

/**
 * Base profile class
 * **/

public class Profile {

    /**
     * Common supertype so saveProfileToFile can serialize either profile type.
     */
    public Profile() {

    }
}
