/*
 * Builds a full-width flat button in code: a RelativeLayout holding a centred text label that
 * fills it, with a 40 dp icon pinned to its right edge on top of the label. The setters change the
 * label text, the icon image and the colours after construction, and the fill colour is kept on
 * both the layout and the label so they read as one surface.
 */
package org.bravibex;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Flat UI button view
 */
public final class FlatButton extends RelativeLayout {
    private final Context context;
    private int backgroundColor = android.graphics.Color.BLACK;
    private int textColor = android.graphics.Color.WHITE;
    private TextView label;
    private ImageView icon;

    public FlatButton(Context c) {
        super(c);
        context = c;
        RelativeLayout.LayoutParams rowparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowparams.setMargins(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
        this.setLayoutParams(rowparams);
        this.setBackgroundColor(backgroundColor);
        this.setPadding(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
        label = new TextView(context);
        label.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        label.setTextColor(textColor);
        label.setBackgroundColor(backgroundColor);
        label.setPadding(0, dpToPx(5), 0, dpToPx(5));
        // Text size is given in raw pixels converted from dp, so it scales with screen density but
        // not with the user's font-size setting.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(14));
        label.setGravity(Gravity.CENTER);
        this.addView(label);
        RelativeLayout.LayoutParams iconparams = new RelativeLayout.LayoutParams(dpToPx(40), dpToPx(40));
        // The icon is added after the label, so it is drawn above the label where the two overlap
        // at the right end.
        iconparams.addRule(ALIGN_PARENT_RIGHT);
        icon = new ImageView(context);
        icon.setLayoutParams(iconparams);
        this.addView(icon);
        Log.d("ExampleCo/FlatUI_Button", "Button build done!");
    }

    private int dpToPx(int value) {
        // Scales by densityDpi / 160 and rounds; at densityDpi 480, dpToPx(5) = round(5 × 3.0) =
        // 15 px.
        return Math.round(value * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    public final void setIconResource(int iconRes) {
        icon.setImageResource(iconRes);
    }

    /**
     * Paints both this layout and the label, because the label's own opaque background would
     * otherwise hide the new fill.
     */
    public final void setFillColor(int color) {
        this.backgroundColor = color;
        this.setBackgroundColor(this.backgroundColor);
        label.setBackgroundColor(this.backgroundColor);
        super.setBackgroundColor(color);
    }

    public final void setLabelTextColor(int color) {
        this.textColor = color;
        label.setTextColor(this.textColor);
    }

    public final void setLabelText(String text) {
        label.setText(text);
    }
}
