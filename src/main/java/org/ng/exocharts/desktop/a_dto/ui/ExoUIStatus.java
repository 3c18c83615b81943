/*
 * Carries one status update for the UI: a fixed message and an optional composite type, public
 * flags that say which controls to show and what state a task is in, two progress counters, and
 * named callbacks. Callers pick one of four constructors, set flags directly, and chain bindAction
 * to attach actions.
 */
package org.ng.exocharts.desktop.a_dto.ui;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExoUIStatus {

  public final String message;

  /**
   * Composite type, e.g. "OFASuite", "REKT".
   **/
  public final String compositeType;


  /**
   * Look for UI status and react accordingly without showing any below things.
   */
  public boolean onlyComposite = false;

  /**
   * Look for UI status and react accordingly without showing any below things.
   */
  public boolean onlyMain = false;

  /**
   * Track progress e.g. 800 / 100000
   */
  public int data1 = 0;
  /**
   * Second progress number, paired with data1 as in the 800 / 100000 example above.
   */
  public int data2 = 0;

  /**
   * Shows a cancel button
   */
  public boolean showCancel = true;

  /**
   * Show ui for controlling consumer
   */
  public boolean showUi = false;


  public boolean showDxFeedSetup = false;
  public boolean showReload = false;
  public boolean complete = false;
  public boolean beforeComplete = false;
  public boolean cancelled = false;
  public boolean preLoad = false;
  public boolean DOMMode = false;
  public boolean hidePreLoad = false;

  /**
   * A LinkedHashMap keeps actions in the order they were bound; binding an existing id again
   * replaces its runnable but keeps its original position.
   */
  public final Map<String, Runnable> actions = new LinkedHashMap<>();

  public ExoUIStatus(String message) {
    this.message = message;
    this.compositeType = null;
  }

  public ExoUIStatus(String message, boolean showCancel) {
    this.message = message;
    this.compositeType = null;
    this.showCancel = showCancel;
  }


  public ExoUIStatus(String message, String compositeType) {
    this.message = message;
    this.compositeType = compositeType;
  }

  public ExoUIStatus(String message, boolean showCancel, String compositeType) {
    this.message = message;
    this.compositeType = compositeType;
    this.showCancel = showCancel;
  }

  /**
   * A null id or runnable is silently ignored; returning this lets several bindings be chained
   * onto a new status.
   */
  public ExoUIStatus bindAction(String id, Runnable r) {
    if (id != null && actions != null && r != null) this.actions.put(id, r);
    return this;
  }

  @Override
  public String toString() {
    // compositeType, onlyComposite, onlyMain, data1, data2, beforeComplete and DOMMode are left
    // out, and actions show only their ids.
    return "UIStatus{" +
        "message='" + message + '\'' +
        ", showCancel=" + showCancel +
        ", showUi=" + showUi +
        ", showDxFeedSetup=" + showDxFeedSetup +
        ", showReload=" + showReload +
        ", complete=" + complete +
        ", cancelled=" + cancelled +
        ", preLoad=" + preLoad +
        ", hidePreLoad=" + hidePreLoad +
        ", actions=" + actions.keySet() +
        '}';
  }
}
