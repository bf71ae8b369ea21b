// Stand-in for the InMobi SDK (inmobi-ads, not served here): InMobiAdRequestStatus.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
