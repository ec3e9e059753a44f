/*
 * Event object with three public fields, all set by the constructor; only alphaScale and open also
 * get Lombok accessors.
 */
package org.privilio.beesport.base.event;

import lombok.Getter;
import lombok.Setter;

import org.privilio.beesport.base.model.BaseModel;

public class BeeAppEventSportUnlock extends BaseModel {

    @Getter
    @Setter
    public float alphaScale;

    @Getter
    @Setter
    public boolean open;

    /**
     * Has no Lombok getter or setter, so callers read this public field directly.
     */
    public boolean restTextView;

   public BeeAppEventSportUnlock(float alphaScale,boolean open,boolean restTextView) {
      this.alphaScale=alphaScale;
       this.open=open;
       this.restTextView=restTextView;
    }

}
