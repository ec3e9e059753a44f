package org.privilio.beesport.base.constant;

/**
 * 探针统计事件
 */
public class BeeProbeEvents {

    /**
     * getName gives the dotted key that goes to analytics.
     */
    public enum BeeProbeName {
        probe_im_send_error("probe.im.send.error");

        private String name;

        BeeProbeName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
