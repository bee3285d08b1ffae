// Stand-in for authlib's player profile: the player's name.
package com.mojang.authlib;

public record GameProfile(String name) {
    public String getName() {
        return name;
    }
}
