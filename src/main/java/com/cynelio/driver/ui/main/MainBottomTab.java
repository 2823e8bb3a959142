/*
 * Holds one boolean per bottom tab for data binding; setKeys(int) clears every entry, then marks
 * only the chosen index.
 */
package com.cynelio.driver.ui.main;

public class MainBottomTab {

    boolean[] keys = new boolean[]{false, false, false, false};

    public boolean[] getKeys() {
        return keys;
    }

    public void setKeys(boolean[] keys) {
        this.keys = keys;
    }

    public void setKeys(int i) {
        for (int j = 0; j < keys.length; j++) {
            this.keys[j] = false;
        }
        this.keys[i] = true;
    }
}
