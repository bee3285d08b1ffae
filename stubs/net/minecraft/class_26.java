// Stand-in for Minecraft's PersistentStateManager: one state per key, loaded from KEY.dat in the
// world's data folder when present, else created; save() writes the states marked dirty.
package net.minecraft;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final Path dir;
    private final Map<String, class_18> states = new HashMap<>();

    public class_26(Path dir) {
        this.dir = dir;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> reader, Supplier<T> creator, String key) {
        return (T) states.computeIfAbsent(key, k -> {
            Path file = dir.resolve(k + ".dat");
            return Files.exists(file) ? reader.apply(class_2487.read(file)) : creator.get();
        });
    }

    public void save() {
        states.forEach((key, state) -> {
            if (!state.dirty) return;
            state.method_75(new class_2487()).write(dir.resolve(key + ".dat"));
            state.dirty = false;
        });
    }
}
