/*
 * Wraps a Main activity as a MainCallback and adds no behaviour of its own.
 */
package listeners;

import raltalix.sts.results.activities.Main;

import callbacks.MainCallback;

public final class MainReference implements MainCallback {
    public final Main main;

    public MainReference(Main main) {
        this.main = main;
    }
}
