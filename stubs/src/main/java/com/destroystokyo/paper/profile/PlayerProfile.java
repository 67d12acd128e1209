// Stand-in for the Paper API's com.destroystokyo.paper.profile.PlayerProfile.
package com.destroystokyo.paper.profile;

public interface PlayerProfile {
    /**
     * Paper's PlayerProfile has many more methods than getName.
     */
    String getName();
}
