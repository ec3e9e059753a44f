/*
 * Checks how a kilometre split becomes the API model's JSON. Its distance is fixed at 1000. A
 * speed of 12.0 is sent as 300, which equals 3600 / 12. A climb of 1.5 is sent as 150 centimetres,
 * and the record time goes out as epoch milliseconds.
 */
package org.privilio.beesport.sport.model.common;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Date;

import org.junit.Test;

public class BeeRunningKmSectionTest {

    @Test
    public void kilometreSplitIsSentAsKeyPaceAndClimbInCentimetres() {
        BeeRunningKmSection section = new BeeRunningKmSection();
        section.setSpeed(12.0);
        section.setClimb(1.5);
        section.setStepNum(900);
        section.setRecordTime(new Date(1234000L));

        // Parsing the serialized text back makes the assertions check the exact field names that
        // are sent.
        JsonObject sent = new JsonParser().parse(section.transformToApiModel().toJsonString()).getAsJsonObject();

        assertEquals(1000, section.getDistance());
        assertEquals(10.0, sent.get("kmKey").getAsDouble(), 0.0);
        assertEquals(300.0, sent.get("speed").getAsDouble(), 0.001);
        assertEquals(150.0, sent.get("altitudeDifference").getAsDouble(), 0.001);
        assertEquals(900, sent.get("steps").getAsInt());
        assertEquals(1234000.0, sent.get("recordTime").getAsDouble(), 0.0);
    }
}
