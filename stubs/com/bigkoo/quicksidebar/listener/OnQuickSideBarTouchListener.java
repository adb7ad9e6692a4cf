/*
 * Stand-in for the touch listener of the outside letter side bar library com.bigkoo.quicksidebar,
 * which is not served here.
 */
package com.bigkoo.quicksidebar.listener;

public interface OnQuickSideBarTouchListener {
    /**
     * The finger moved onto another letter.
     *
     * @param letter   the letter now touched
     * @param position its index in the bar
     * @param y        the vertical centre of that letter, in the bar's own coordinates
     */
    void onLetterChanged(String letter, int position, float y);

    /** The bar was touched (true) or let go (false). */
    void onLetterTouching(boolean touching);
}
