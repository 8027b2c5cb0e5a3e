package b1;

/**
 * What MyScrollView.setMyOnScrollChangeListener takes: a listener of its scrolling. MyScrollView
 * keeps none and calls none, so it declares no method.
 */
public interface ScrollChangeListener {
}
