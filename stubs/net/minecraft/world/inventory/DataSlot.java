// Stand-in for Minecraft's DataSlot: one int a menu keeps in step with the client.
package net.minecraft.world.inventory;

public class DataSlot {
    private int value;

    public int m_6501_() { return value; }
    public void m_6422_(int value) { this.value = value; }

    /** A data slot that reads and writes one element of an array. */
    public static DataSlot shared(int[] array, int index) {
        return new DataSlot() {
            @Override public int m_6501_() { return array[index]; }
            @Override public void m_6422_(int value) { array[index] = value; }
        };
    }
}
