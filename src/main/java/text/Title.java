/*
 * Immutable text built through Builder; toSpannable joins text and sub-text with a newline and
 * colours only the sub-text.
 */
package text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * A title text with an optional sub-text on a line below it, in its own colour.
 */
public class Title {
    private final CharSequence text;
    private final CharSequence subText;
    /**
     * Stays 0, a fully transparent colour, when setColor is never called.
     */
    private final int color;

    private Title(Builder builder) {
        text = builder.text;
        subText = builder.subText;
        color = builder.color;
    }

    public SpannableString toSpannable() {
        if (subText == null) return new SpannableString(text);
        // Concatenation turns both parts into plain strings, so any spans already on them are not
        // kept.
        SpannableString spannable = new SpannableString(text + "\n" + subText);
        // The span starts after the newline: text "Hits" and sub-text "12 songs" give "Hits\n12
        // songs", coloured from 5 to 13.
        spannable.setSpan(new ForegroundColorSpan(color), text.length() + 1, spannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static class Builder {
        /**
         * Starts empty, so a title built without setText still has text.
         */
        private CharSequence text = "";
        private CharSequence subText;
        private int color;

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setSubText(CharSequence subText) {
            this.subText = subText;
            return this;
        }

        public Title build() {
            return new Title(this);
        }
    }
}
