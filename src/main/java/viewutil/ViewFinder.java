package viewutil;

import android.view.View;

import support.ViewListenerBase;

public final class ViewFinder {

    public static View find(int id, View root) {
        return ViewListenerBase.findChildView(id, root);
    }
}
