// Stand-in for Minecraft's NbtHelper: a block position to and from a compound of X, Y and Z.
package net.minecraft;

public final class class_2512 {
    public static class_2487 method_10692(class_2338 pos) {
        class_2487 nbt = new class_2487();
        nbt.putInt("X", pos.x());
        nbt.putInt("Y", pos.y());
        nbt.putInt("Z", pos.z());
        return nbt;
    }

    public static class_2338 method_10691(class_2487 nbt) {
        return new class_2338(nbt.getInt("X"), nbt.getInt("Y"), nbt.getInt("Z"));
    }
}
