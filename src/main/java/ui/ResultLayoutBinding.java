/*
 * Inflates result_layout once and keeps its views in final fields found by id, so the result
 * screen reaches them without repeated lookups. The private constructor means inflate is the only
 * way to build one.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import jp.welmelin.barcodereader.R;

/**
 * View binding of result_layout.
 */
public final class ResultLayoutBinding {
    public final View root;
    public final AppCompatTextView resultTextView;
    public final Button functionButton;
    public final Button copyButton;
    public final Button emailButton;
    public final Button smsButton;
    public final Button backButton;
    public final FrameLayout adContainer;

    private ResultLayoutBinding(View root) {
        this.root = root;
        // Each lookup gives null if the layout lacks that id, so a missing view only shows up when
        // its field is used.
        this.resultTextView = root.findViewById(R.id.resultTextView);
        this.functionButton = root.findViewById(R.id.functionButton);
        this.copyButton = root.findViewById(R.id.copyButton);
        this.emailButton = root.findViewById(R.id.emailButton);
        this.smsButton = root.findViewById(R.id.smsButton);
        this.backButton = root.findViewById(R.id.backButton);
        // The field name differs from the layout id: adContainer is looked up under bannerAdView.
        this.adContainer = root.findViewById(R.id.bannerAdView);
    }

    public static ResultLayoutBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached, so the root gets no layout params from a
        // container at this point.
        return new ResultLayoutBinding(inflater.inflate(R.layout.result_layout, null, false));
    }
}
