package cn.privavik.ui.widgets.addresswheel;

/**
 * Wheel changed listener interface.
 * <p>
 * The onChanged() method is called whenever current wheel positions is changed:
 * New Wheel position becomes current
 * {@code currentItem = newValue}
 * Before newValue is current one is called
 * {@code uncurrentItem = oldValue}
 */
public interface OnWheelChangedListener {
    /**
     * oldValue and newValue are item indexes on the given wheel, before and after the change.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
