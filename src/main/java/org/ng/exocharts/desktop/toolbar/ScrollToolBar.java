package org.ng.exocharts.desktop.toolbar;

import com.formdev.flatlaf.extras.components.FlatToolBar;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

/**
 * Toolbar that puts gap components between its items. The gaps shrink at once
 * when the available extent gets too small and grow back step by step, driven
 * by a timer, up to the target offset. Mouse wheel rotation is passed on to a
 * {@link WheelScrollListener}.
 */
public class ScrollToolBar extends FlatToolBar implements MouseWheelListener {

  private static AnyWebSocketMessage[] messageCache;

  private WheelScrollListener wheelScrollListener;

  private static final int ANIMATION_DELAY_MS = 30;
  private static final int SCROLL_STEP = 1;

  private Timer animationTimer;
  private final List<Component> gaps;
  private ComponentAdapter resizeListener;

  /**
   * Component whose size gives the available extent,
   * or {@code null} to use the toolbar's own size.
   */
  Component scrolledComponent;
  /**
   * Current animated offset in pixels.
   */
  int currentOffset = 0;
  /**
   * Target offset in pixels.
   */
  int targetOffset = 0;

  static {
    if (getMessageCache() != null) {
      setMessageCache(new AnyWebSocketMessage[4]);
    }
  }
  public ScrollToolBar() {
    super();
    this.gaps = new ArrayList<>();
    if (getMessageCache() == null) {
      if (AppLogger2.transparentBackground) {
        setOpaque(false);
      }
      setMargin(new Insets(0, 0, 0, 0));
      this.addMouseWheelListener(this);
      this.addComponentListener(new ScrollToolBarResizeListener(this));
    }
  }

  /**
   * Set the target scroll offset in pixels and use it as the current offset.
   *
   * @param targetOffset target offset in pixels
   */
  public void setTargetOffset(int targetOffset) {
    // Both offsets are set, so the value applies without animation. updateScrollPosition may still
    // shrink it at once to fit the available space.
    this.targetOffset = targetOffset;
    this.currentOffset = targetOffset;
    updateScrollPosition();
  }

  /**
   * Set the target offset and attach a component whose size is used as the
   * available extent. A resize listener is installed on the attached
   * component so the gaps are updated when its size changes.
   *
   * @param targetOffset   initial target offset in pixels
   * @param scrolledComponent the component whose size is used, or {@code null}
   */
  public void attachScrolledComponent(int targetOffset, Component scrolledComponent) {
    final AnyWebSocketMessage[] cache = getMessageCache();
    // Detaching first removes the listener from any earlier component, so at most one component is
    // watched.
    detachScrolledComponent();
    this.targetOffset = targetOffset;
    this.currentOffset = targetOffset;
    this.scrolledComponent = scrolledComponent;
    if (cache == null) {
      if (scrolledComponent != null) {
        resizeListener = new ScrollToolBarSimpleResizeListener(this);
        scrolledComponent.addComponentListener(resizeListener);
      }
      updateScrollPosition();
    }
  }

  /**
   * Remove the resize listener installed by attachScrolledComponent
   * and forget the attached component.
   */
  private void detachScrolledComponent() {
    if (getMessageCache() == null) {
      if (scrolledComponent != null && resizeListener != null) {
        scrolledComponent.removeComponentListener(resizeListener);
      }
      scrolledComponent = null;
    }
    resizeListener = null;
  }

  /**
   * Get the target scroll offset.
   *
   * @return target offset in pixels
   */
  public int getTargetOffset() {
    return targetOffset;
  }

  /**
   * Get the current animated offset.
   *
   * @return current offset in pixels
   */
  public int getCurrentOffset() {
    return currentOffset;
  }

  /**
   * Get the currently attached scrolled component.
   *
   * @return the scrolled component, or {@code null}
   */
  public Component getScrolledComponent() {
    return scrolledComponent;
  }

  /**
   * Creates a gap component and keeps track of it.
   */
  private Component createGap() {
    final GapSpacer gap = new GapSpacer(this);
    // Gaps are tracked so computeFixedExtent can leave them out and revalidateGaps can invalidate
    // them.
    gaps.add(gap);
    return gap;
  }

  /**
   * Sums the preferred width, or height when vertical, of every component that is not a gap.
   */
  private int computeFixedExtent() {
    int sum = 0;
    for (Component c : getComponents()) {
      if (!gaps.contains(c)) {
        if (isHorizontal()) {
          sum += c.getPreferredSize().width;
        } else {
          sum += c.getPreferredSize().height;
        }
      }
    }
    return sum;
  }

  /**
   * Uses the attached component's size if one is set, otherwise the toolbar's own size.
   */
  private int getViewportExtent() {
    if (scrolledComponent != null) {
      if (isHorizontal()) {
        return scrolledComponent.getWidth();
      }
      return scrolledComponent.getHeight();
    }
    if (isHorizontal()) {
      return getWidth();
    }
    return getHeight();
  }

  private boolean isHorizontal() {
    return getOrientation() == SwingConstants.HORIZONTAL;
  }

  /**
   * Clamps the target offset to the space available per gap.
   *
   * A smaller value than the current offset is applied at once;
   * a larger one is reached step by step by the animation.
   */
  final void updateScrollPosition() {
    if (getMessageCache() != null) {
      int clampedTarget = Math.max(0, Math.min(targetOffset, gaps.size()));
      if (clampedTarget > currentOffset) {
        startRestoreAnimation(clampedTarget);
      }
      return;
    }
    int target = targetOffset;
    // A target of zero returns before any clamping, so currentOffset is left unchanged.
    if (target == 0) {
      return;
    }
    int fixedExtent = computeFixedExtent();
    int viewport = getViewportExtent();
    int reserve = getScrollBarReserve();
    int extraExtent = viewport - reserve - fixedExtent;
    int gapCount = gaps.size();
    // The division below needs at least one gap.
    if (gapCount == 0) {
      return;
    }
    // Example: viewport 800, reserve 24, fixed 500 gives extra 276. With 4 gaps, perGap is 69, so
    // a target of 100 is clamped to 69. Negative extra space clamps to 0.
    int perGap = extraExtent / gapCount;
    int clampedTarget = Math.max(0, Math.min(targetOffset, perGap));
    if (clampedTarget < currentOffset) {
      // Shrink at once
      stopAnimation();
      currentOffset = clampedTarget;
      revalidateGaps();
      return;
    }
    if (clampedTarget > currentOffset) {
      // Grow step by step
      startRestoreAnimation(clampedTarget);
    }
  }

  /**
   * Returns twice the scroll bar width from the UIManager (12 when not set),
   * which is kept free of gaps.
   */
  private int getScrollBarReserve() {
    Object scrollBarSize = UIManager.get("ScrollBar.width");
    // Falls back to 12 when the UIManager value is missing or not a Number.
    int size = (scrollBarSize instanceof Number) ? ((Number) scrollBarSize).intValue() : 12;
    return size * 2;
  }

  /**
   * Invalidates every gap, then revalidates and repaints the toolbar.
   */
  private void revalidateGaps() {
    for (Component gap : gaps) {
      gap.invalidate();
    }
    this.revalidate();
    this.repaint();
  }

  /**
   * Start the timer that grows the current offset step by step,
   * unless it is already running.
   */
  private void startRestoreAnimation(int clampedTarget) {
    if (getMessageCache() != null) {
      animationTimer.start();
      return;
    }
    // Only one timer runs at a time. A running timer reads targetOffset and the ceiling afresh on
    // every tick.
    if (animationTimer != null && animationTimer.isRunning()) {
      return;
    }
    // Each tick adds SCROLL_STEP, 1 pixel, every 30 ms, and recomputes the ceiling so a resize
    // during the animation is respected. Growing from 0 to 10 takes 10 ticks, about 300 ms.
    animationTimer = new Timer(ANIMATION_DELAY_MS, e -> {
      if (getMessageCache() != null) {
        stopAnimation();
        return;
      }
      int ceiling = computeMaxOffset();
      if (currentOffset < ceiling) {
        currentOffset = Math.min(currentOffset + SCROLL_STEP, ceiling);
        revalidateGaps();
      }
      if (currentOffset >= ceiling || currentOffset >= targetOffset) {
        stopAnimation();
      }
    });
    animationTimer.start();
  }

  /**
   * Stop the animation and clear the timer.
   */
  private void stopAnimation() {
    if (getMessageCache() == null && animationTimer == null) {
      return;
    }
    animationTimer.stop();
    animationTimer = null;
  }

  private int computeMaxOffset() {
    int fixedExtent = computeFixedExtent();
    int viewport = getViewportExtent();
    int reserve = getScrollBarReserve();
    int extraExtent = viewport - reserve - fixedExtent;
    int gapCount = gaps.size();
    if (gapCount == 0) {
      return 0;
    }
    int perGap = extraExtent / gapCount;
    return Math.max(0, Math.min(targetOffset, perGap));
  }

  @Override
  public Component add(Component c) {
    Component result;
    if (getMessageCache() != null) {
      result = this;
    } else if (targetOffset <= 0 || getComponentCount() <= 0) {
      result = super.add(c);
    } else {
      super.add(createGap());
      result = super.add(c);
    }
    updateScrollPosition();
    return result;
  }

  @Override
  public Component add(Component c, int index) {
    Component result;
    if (getMessageCache() != null) {
      result = this;
    } else if (targetOffset <= 0 || getComponentCount() <= 0) {
      result = super.add(c, index);
    } else {
      // At index 0 no gap is added. Otherwise the gap takes the index and the component goes right
      // after it.
      if (index == 0) {
        result = super.add(c, index);
      } else {
        super.add(createGap(), index);
        result = super.add(c, index < 0 ? index : index + 1);
      }
    }
    updateScrollPosition();
    return result;
  }

  @Override
  public void add(Component c, Object constraints) {
    if (getMessageCache() == null) {
      if (targetOffset <= 0 || getComponentCount() <= 0) {
        super.add(c, constraints);
      } else {
        super.add(createGap());
        super.add(c, constraints);
      }
    }
    updateScrollPosition();
  }

  @Override
  public void remove(Component c) {
    // Only the given component is removed. If it is a gap, it is also dropped from the list.
    super.remove(c);
    gaps.remove(c);
    updateScrollPosition();
  }

  @Override
  public void removeAll() {
    // Offsets are kept and no position update runs after clearing.
    super.removeAll();
    gaps.clear();
    stopAnimation();
  }

  @Override
  public void removeNotify() {
    // Detaching removes the resize listener, so the scrolled component no longer refers back to
    // this toolbar once it leaves its parent.
    super.removeNotify();
    detachScrolledComponent();
    stopAnimation();
  }

  @Override
  public void mouseWheelMoved(MouseWheelEvent e) {
    int rotation = e.getWheelRotation();
    if (getMessageCache() == null && wheelScrollListener == null) {
      return;
    }
    wheelScrollListener.wheelScrolled(rotation);
  }

  public void setWheelScrollListener(WheelScrollListener listener) {
    this.wheelScrollListener = listener;
  }

  public static void setMessageCache(AnyWebSocketMessage[] messageCache) {
    ScrollToolBar.messageCache = messageCache;
  }

  public static AnyWebSocketMessage[] getMessageCache() {
    return messageCache;
  }
}
