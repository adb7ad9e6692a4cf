package info.evdedor.newsdk.utilities;

import android.annotation.SuppressLint;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期反序列化处理
 */
public class TimeZoneDateDeserializer implements JsonDeserializer<Date> {

    @SuppressLint("UseValueOf")
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Parses strings of the form "/Date(millis+zone)/": group 2 is the epoch millis and group
        // 3 the optional "+zone" or "-zone" suffix.
        Pattern pattern = Pattern
                .compile("\\/(Date\\((.+?)([+-].*)?\\))\\/");
        Matcher matcher = pattern.matcher(json.getAsJsonPrimitive()
                .getAsString());
        String million = matcher.replaceAll("$2");
        String timeZone = matcher.replaceAll("$3");
        Long timeZoneMillion = 0L;
        // A date with no zone leaves group 3 empty.
        if (!"null".equals(timeZone) && timeZone.length() > 0) {
            // The offset is read as hhmm, for example "+0800" gives 8 hours and "+0530" 5 hours 30
            // minutes.
            Long hhmm = new Long(timeZone.substring(1));
            timeZoneMillion = (hhmm / 100 * 60 + hhmm % 100) * 60 * 1000;
            if ("-".equals(timeZone.substring(0, 1))) {
                timeZoneMillion = -timeZoneMillion;
            }
        }
        // Shifts the UTC millis by the offset.
        return new Date(new Long(million) + timeZoneMillion);
    }
}
