/*
 * Defines string keys for an entry's type, id, clearing price and extension data, plus two type
 * values.
 */
package app.tapjoy;

public class ExtraKeys {

    public static final String KEY_TYPE           = "type";
    public static final String KEY_ID             = "id";
    public static final String KEY_CLEARING_PRICE = "clearing_price";
    public static final String KEY_EXT_DATA       = "ext_data";

    public static final String TYPE_VALUE_1 = "1";
    public static final String TYPE_VALUE_2 = "2";

}
