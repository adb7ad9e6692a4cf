package cn.privavik.ui.widgets.addresswheel;

/**
 * Interface for listening wheel scrolling
 */
public interface OnWheelScrollListener {
    /**
     * Callback method called when scrolling started
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method called when scrolling ended
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
