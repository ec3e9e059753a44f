/*
 * Event payload carrying a content length, set at construction but changeable later, plus an
 * optional last input string that stays null until set.
 */
package org.privilio.beesport.feeds.event;

import org.privilio.beesport.base.model.BaseModel;

public class BeeEventFeedContextChangedData extends BaseModel {
  private int contentLength;
  private String lastInput;

  public BeeEventFeedContextChangedData(int contentLength) {
    this.contentLength = contentLength;
  }

  public int getContentLength() {
    return this.contentLength;
  }

  public void setContentLength(int contentLength) {
    this.contentLength = contentLength;
  }

  public String getLastInput() {
    return lastInput;
  }

  public void setLastInput(String lastInput) {
    this.lastInput = lastInput;
  }
}
