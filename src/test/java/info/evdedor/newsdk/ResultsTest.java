/*
 * Checks how the SDK's result wrappers treat server bodies they cannot accept, and how
 * DateDeserializer turns "/Date(millis±hhmm)/" strings into Date values. The envelope tests pass
 * raw JSON strings straight to the result constructors. The date tests register DateDeserializer
 * on a Gson instance, and the expected values show the zone offset being added to the millisecond
 * count.
 */
package info.evdedor.newsdk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import info.evdedor.newsdk.models.CoverModel;
import info.evdedor.newsdk.models.Register;
import info.evdedor.newsdk.results.ListDataResult;
import info.evdedor.newsdk.results.NoDataResult;
import info.evdedor.newsdk.results.SingleDataResult;
import info.evdedor.newsdk.utilities.DateDeserializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * How the SDK reads the server's envelopes when they say no or are not what it expects.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    @Test
    public void aRefusedEnvelopeKeepsTheServersMessageAndNoData() {
        // Success is false while Data is present, yet getData is expected to be null: a refusal
        // keeps only the server's Message.
        SingleDataResult<Register> result = new SingleDataResult<>(
                "{\"Success\":false,\"Message\":\"验证码错误\",\"Data\":{\"UserId\":9}}", Register.class);
        assertFalse(result.isSuccess());
        assertEquals("验证码错误", result.getMessage());
        assertNull(result.getData());

        SingleDataResult<Register> ok = new SingleDataResult<>(
                "{\"Success\":true,\"Message\":\"注册成功\",\"Data\":{\"UserId\":9,\"NickName\":\"新舞者\"}}", Register.class);
        assertTrue(ok.isSuccess());
        assertEquals("新舞者", ok.getData().NickName);
    }

    @Test
    public void aBodyThatIsNoEnvelopeIsAFailure() {
        // A body that is not JSON at all still yields a result object, not an exception, and it
        // carries the fixed conversion-failure message.
        NoDataResult page = new NoDataResult("<html>502 Bad Gateway</html>");
        assertFalse(page.isSuccess());
        assertEquals("数据转换异常", page.getMessage());

        // Data is an array where a Register object is expected, so parsing fails and the result
        // reports failure with the same message as an unparseable body.
        SingleDataResult<Register> array = new SingleDataResult<>("{\"Success\":true,\"Data\":[1,2]}", Register.class);
        assertFalse(array.isSuccess());
        assertEquals("数据转换异常", array.getMessage());

        // One list item is a bare string instead of an object, and that makes the whole list fail,
        // leaving Datas null rather than keeping the good item.
        ListDataResult<CoverModel> badItem = new ListDataResult<>(
                "{\"Success\":true,\"Datas\":[{\"Key\":\"files/cover1.jpg\"},\"files/cover2.jpg\"]}", CoverModel.class);
        assertFalse(badItem.isSuccess());
        assertNull(badItem.getDatas());
    }

    @Test
    public void serverDatesAreReadWithTheirZone() {
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create();
        Date date = gson.fromJson("\"/Date(1500000000000+0800)/\"", Date.class);
        // The offset is applied to the epoch value: +0800 adds 8 × 3600 × 1000 = 28,800,000 ms,
        // giving 1,500,028,800,000.
        assertEquals(1500000000000L + 8 * 3600 * 1000L, date.getTime());
    }

    @Test
    public void serverDatesWithoutAZoneOrWithAWesternOrHalfHourZoneAreRead() {
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create();
        assertEquals(1500000000000L, gson.fromJson("\"/Date(1500000000000)/\"", Date.class).getTime());
        // -0500 subtracts 18,000,000 ms and +0530 adds 330 × 60,000 = 19,800,000 ms. Without a
        // zone the millis are taken as they are.
        assertEquals(1500000000000L - 5 * 3600 * 1000L,
                gson.fromJson("\"/Date(1500000000000-0500)/\"", Date.class).getTime());
        assertEquals(1500000000000L + 330 * 60 * 1000L,
                gson.fromJson("\"/Date(1500000000000+0530)/\"", Date.class).getTime());
    }
}
