/*
 * Serves two roles through three untyped fields. As a window insets listener, the fields hold the
 * toolbar, the RecyclerView and the ad view, and the system bar insets become padding and a margin
 * on them. As a jsoup NodeVisitor, the fields hold the Evaluator, the root Element and the
 * Elements list. The casts in each role throw ClassCastException if the fields hold the other
 * role's objects.
 */
package listeners;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.material.appbar.MaterialToolbar;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;
import org.jsoup.select.NodeVisitor;

public final class WindowInsetsListener implements OnApplyWindowInsetsListener, NodeVisitor {
    public final Object toolbar;
    public final Object adView;
    public final Object recyclerView;

    public WindowInsetsListener(Object toolbar, Object recyclerView, Object adView) {
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.adView = adView;
    }

    /**
     * When used as a walker the fields hold the matcher, the root element and the result list;
     * every element the matcher accepts is collected.
     */
    @Override
    public void head(Node node, int depth) {
        if (node instanceof Element) {
            Element element = (Element) node;
            if (((Evaluator) toolbar).matches((Element) recyclerView, element)) {
                ((Elements) adView).add(element);
            }
        }
    }

    @Override
    public void tail(Node node, int depth) {

    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Mandatory gesture areas are merged with the system bars, so each side uses the larger of
        // the two insets.
        final Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.mandatorySystemGestures());
        final MaterialToolbar materialToolbar = (MaterialToolbar) toolbar;
        materialToolbar.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
        final RecyclerView recyclerView = (RecyclerView) this.recyclerView;
        // The toolbar takes the top inset and the list takes the bottom one, while both keep the
        // side insets.
        recyclerView.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);

        final MaxAdView adView = (MaxAdView) this.adView;
        final ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
        // The ad view is lifted above the bottom bar only when its layout params support margins.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = systemBars.bottom;
            adView.setLayoutParams(layoutParams);
        }
        // Returning CONSUMED stops these insets from being passed further down to child views.
        return WindowInsetsCompat.CONSUMED;
    }
}
