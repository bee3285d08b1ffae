// Stand-in for Minecraft's PlayerEntity: a profile, an inventory, and the chat and overlay messages
// received, kept for the host to read.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1297 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();
    public final List<String> messages = new ArrayList<>();

    public class_1657(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1799 method_5998(class_1268 hand) {
        return inventory.method_5438(hand == class_1268.field_5808 ? inventory.selected : class_1661.OFF_HAND);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add((overlay ? "overlay: " : "chat: ") + message);
    }
}
