// Stand-in for Minecraft's ActionResult: SUCCESS, PASS and FAIL, printed by those names.
package net.minecraft;

public enum class_1269 {
    field_5812("SUCCESS"), field_5811("PASS"), field_5814("FAIL");

    private final String label;

    class_1269(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
