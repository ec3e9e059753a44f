/*
 * Checks how BeeApiResponseModel reads a parsed answer. Code 0 is success, and its data maps onto
 * the requested result class. A code of the B0 form is a business error and one of the S0 form a
 * system error. Any other non-zero code is an error of neither kind.
 */
package org.privilio.beesport.base.model.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;
import org.privilio.beesport.base.model.api.resp.BeeApiSystemResultModel;

public class BeeApiResponseModelTest {

    @Test
    public void codeTellsSuccessBusinessAndSystemErrorsAndDataMapsToTheResultModel() {
        // The answers use single quotes and bare keys, which Gson's JsonParser accepts because it
        // parses leniently.
        BeeApiResponseModel ok = answer("{code:'0', msg:'ok', data:{time:1500000000000, msgCount:2}}");
        assertFalse(ok.isError());
        BeeApiSystemResultModel system = (BeeApiSystemResultModel) ok.getDataModel(BeeApiSystemResultModel.class);
        assertEquals(1500000000000L, system.getTime());
        assertEquals(2, system.getMsgCount());
        // no data still gives a model: callers check the result's type
        assertNotNull(answer("{code:'0'}").getDataModel(BeeApiEmptyResultModel.class));

        BeeApiResponseModel biz = answer("{code:'B0-101-01-0003', msg:'验证码错误'}");
        assertTrue(biz.isError() && biz.isBizError() && !biz.isSysError());
        // An error answer without data gives no JSON data model.
        assertNull(biz.getJsonDataModel());
        BeeApiResponseModel sys = answer("{code:'S0-100-00-0500'}");
        assertTrue(sys.isError() && sys.isSysError() && !sys.isBizError());
        BeeApiResponseModel other = answer("{code:'500'}");
        assertTrue(other.isError() && !other.isBizError() && !other.isSysError());
    }

    private static BeeApiResponseModel answer(String json) {
        // The parsed root is cast to JsonObject, so every answer passed here must be a JSON
        // object.
        return new BeeApiResponseModel((JsonObject) new JsonParser().parse(json));
    }
}
