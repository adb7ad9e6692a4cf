package cn.privavik.ui.widgets.addresswheel;

/**
 * Wheel clicked listener interface.
 * <p>
 * The onItemClicked() method is called whenever a wheel's item is clicked
 * New Wheel position becomes current
 * {@code currentItem = itemIndex}
 */
public interface OnWheelClickedListener {
    /**
     * itemIndex is the clicked item's index, which also becomes the wheel's current item.
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
