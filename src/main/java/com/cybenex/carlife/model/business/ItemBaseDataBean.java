package com.cybenex.carlife.model.business;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

/**
 * One calculated item. format selects how value is read; the sample shows format 2 with an object
 * value.
 */
public class ItemBaseDataBean implements Serializable {

    /**
     * key : self_point
     * name : 自评得分
     * text : 自评得分
     * value : 16
     * format : 1
     * color : null
     * <p>
     * 小红点：
     * "format": 2,
     * "name": "小红点",
     * "value": {
     * "name": "维保达人",
     * "color": "#444444"
     * }
     */

    public String key;
    public String name;
    public String text;
    /**
     * Held as text: a plain value as it is, the red dot's object (format 2) as its JSON text.
     */
    @JsonAdapter(ValueAdapter.class)
    public String value;
    /**
     * The sample shows 1 for a plain value and 2 for the red dot case.
     */
    public int format;
    public String color;

    @Override
    public String toString() {
        return "ItemBaseDataBean{" +
                "key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", text='" + text + '\'' +
                ", value=" + value +
                ", format=" + format +
                ", color=" + color +
                '}';
    }

    static class ValueAdapter extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            JsonElement element = new JsonParser().parse(in);
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }
    }
}
