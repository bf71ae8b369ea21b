package device.model;

/**
 * Install referrer read from one store (InstallReferrerFetcher). The field names are already the
 * JSON keys, so nothing is annotated. Timestamps are seconds as the store gives them; -1 marks a
 * column the store did not provide.
 */
public class InstallReferrer {
    public String source;

    public String type;

    public String response;

    public long api_ver;

    public String api_ver_name;

    public String referrer;

    public long click_ts;

    public long install_begin_ts;

    public long install_end_ts;

    public String install_version;

    public boolean instant;

    public long click_server_ts;

    public long install_begin_server_ts;

    public String organic_keywords;

    public String attr_type;

    public String track_id;

    public String referrer_ex;

    public ReferrerDetail referrerInfo;

    public long latency;
}
