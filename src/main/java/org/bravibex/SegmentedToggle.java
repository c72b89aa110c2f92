/*
 * Draws a two-segment toggle of fixed pixel width from a horizontal LinearLayout holding a left
 * and a right panel, each wrapping one label. The boolean selected records which side is active:
 * false for the left, true for the right. A click on the inactive panel flips selected and swaps
 * colours, so the active side shows primaryColor behind secondaryColor text and the other side
 * shows the reverse; it then calls the matching public listener. selectRight does the same swap
 * from code without a listener, and the colour and typeface setters write the fields that the
 * click handlers read on each later swap.
 */
package org.bravibex;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Segmented toggle bar
 */
public final class SegmentedToggle extends LinearLayout {
    private final Context context;
    private Typeface typeface;
    private int primaryColor = android.graphics.Color.BLACK;
    private int secondaryColor = android.graphics.Color.WHITE;
    private LinearLayout leftPanel;
    private LinearLayout rightPanel;
    private TextView leftLabel;
    private TextView rightLabel;
    /**
     * Starts false, matching the left-active colours the constructor paints; only the two click
     * handlers and selectRight change it.
     */
    private Boolean selected = false;

    /**
     * Both are optional. Each is called only after a click actually changes the selection, and it
     * receives this toggle rather than the panel that was clicked.
     */
    public View.OnClickListener onLeftClickListener = null;
    public View.OnClickListener onRightClickListener = null;

    /**
     * width is in pixels, not dp.
     */
    public SegmentedToggle(Context c, int width) {
        super(c);
        context = c;
        LinearLayout.LayoutParams rowparams = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
        rowparams.setMargins(dpToPx(1), dpToPx(1), dpToPx(1), dpToPx(1));
        this.setLayoutParams(rowparams);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setBackgroundColor(primaryColor);
        this.setPadding(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(2));
        leftPanel = new LinearLayout(context);
        // Each panel takes half the width less 3 dp; at width 600 px and densityDpi 320 that is
        // 300 - 6 = 294 px, so the two panels use 588 px and the 8 px of horizontal padding still
        // fits.
        leftPanel.setLayoutParams(new LinearLayout.LayoutParams(width / 2 - dpToPx(3), LayoutParams.WRAP_CONTENT));
        leftPanel.setOrientation(LinearLayout.HORIZONTAL);
        leftPanel.setBackgroundColor(primaryColor);
        leftPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the right side is active, so tapping the already-active left
                // segment neither repaints nor calls the listener.
                if (selected) {
                    selected = false;
                    rightPanel.setBackgroundColor(secondaryColor);
                    rightLabel.setTextColor(primaryColor);
                    rightLabel.setBackgroundColor(secondaryColor);
                    leftPanel.setBackgroundColor(primaryColor);
                    leftLabel.setTextColor(secondaryColor);
                    leftLabel.setBackgroundColor(primaryColor);
                    if (onLeftClickListener != null)
                        onLeftClickListener.onClick(SegmentedToggle.this);
                }
            }
        });
        leftLabel = new TextView(context);
        leftLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        leftLabel.setTextColor(secondaryColor);
        leftLabel.setBackgroundColor(primaryColor);
        leftLabel.setPadding(0, dpToPx(5), 0, dpToPx(5));
        leftLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(11));
        leftLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        leftPanel.addView(leftLabel);
        rightPanel = new LinearLayout(context);
        rightPanel.setLayoutParams(new LinearLayout.LayoutParams(width / 2 - dpToPx(3), LayoutParams.WRAP_CONTENT));
        rightPanel.setOrientation(LinearLayout.HORIZONTAL);
        rightPanel.setBackgroundColor(secondaryColor);
        rightPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the left handler: it is ignored while the right side is already
                // active.
                if (!selected) {
                    selected = true;
                    leftPanel.setBackgroundColor(secondaryColor);
                    leftLabel.setTextColor(primaryColor);
                    leftLabel.setBackgroundColor(secondaryColor);
                    rightPanel.setBackgroundColor(primaryColor);
                    rightLabel.setTextColor(secondaryColor);
                    rightLabel.setBackgroundColor(primaryColor);
                    if (onRightClickListener != null)
                        onRightClickListener.onClick(SegmentedToggle.this);
                }
            }
        });
        rightLabel = new TextView(context);
        rightLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rightLabel.setTextColor(primaryColor);
        rightLabel.setBackgroundColor(secondaryColor);
        rightLabel.setPadding(0, dpToPx(5), 0, dpToPx(5));
        rightLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(11));
        rightLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        rightPanel.addView(rightLabel);

        this.addView(leftPanel);
        this.addView(rightPanel);
        Log.d("ExampleCo/FlatUI_Button", "Button build done!");
    }

    private int dpToPx(int value) {
        return Math.round(value * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Repaints the views that hold the primary colour in the constructor's left-active layout; the
     * other views pick up the new value from the field at the next swap.
     */
    public final void setPrimaryColor(int color) {
        this.primaryColor = color;
        rightLabel.setTextColor(this.primaryColor);
        leftLabel.setBackgroundColor(this.primaryColor);
        leftPanel.setBackgroundColor(this.primaryColor);
        this.setBackgroundColor(this.primaryColor);
        super.setBackgroundColor(color);
    }

    /**
     * Same as setPrimaryColor, but for the views that hold the secondary colour in the left-active
     * layout.
     */
    public final void setSecondaryColor(int color) {
        this.secondaryColor = color;
        leftLabel.setTextColor(this.secondaryColor);
        rightLabel.setBackgroundColor(this.secondaryColor);
        rightPanel.setBackgroundColor(this.secondaryColor);
    }

    /**
     * The face is stored and applied to both labels; nothing else here reads the field again.
     */
    public final void setTypeface(Typeface face) {
        this.typeface = face;
        leftLabel.setTypeface(this.typeface);
        rightLabel.setTypeface(this.typeface);
    }

    public final void setLeftText(String text) {
        leftLabel.setText(text);
    }

    public final void setRightText(String text) {
        rightLabel.setText(text);
    }

    /**
     * Sets selected to true and paints the right-active colors, the same as a right click, except
     * no listener is called.
     */
    public final void selectRight() {
        selected = true;
        leftPanel.setBackgroundColor(secondaryColor);
        leftLabel.setTextColor(primaryColor);
        leftLabel.setBackgroundColor(secondaryColor);
        rightPanel.setBackgroundColor(primaryColor);
        rightLabel.setTextColor(secondaryColor);
        rightLabel.setBackgroundColor(primaryColor);
    }
}
