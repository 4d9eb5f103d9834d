/*
 * Callback pair notified when an animation starts and when it ends.
 */
package com.selnoria.foodplus.view;

public interface SmallBangListener {
  void onAnimationStart();
  void onAnimationEnd();
}
