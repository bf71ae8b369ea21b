package device.model;

/**
 * One store's raw answer: the response code, the referrer value, the click and install-begin
 * times, and an error message when reading failed. Unannotated, so Gson keys it by these names.
 */
public class ReferrerDetail {
    public int code;

    public String val;

    public long clk;

    public long install;

    public String err;
}
