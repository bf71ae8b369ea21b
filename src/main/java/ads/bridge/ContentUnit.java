/*
 * Abstract base for displayable content: subclasses implement preload and show, inherit a
 * readiness check that defaults to true, and share public fields for tracking, redirects, error
 * text and attached content.
 */
package ads.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

public abstract class ContentUnit {
    public AdTracker eventTracker;
    public long createdAt;
    public boolean redirected;
    public String errorMessage;
    public ContentHandle content;

    /**
     * An empty destination returns at once; any exception from startActivity, such as no app
     * handling the URI, is swallowed, so callers never see a failure.
     */
    public static void openUrl(Context context, @NonNull String destURL) {
        if (StringUtils.isEmpty(destURL)) {
            return;
        }
        try {
            context.startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri.parse(destURL)));
        } catch (Exception e) {
        }
    }

    public abstract void preload();

    public abstract void show(ShowCallback callback, ShowOptions options);

    public boolean isReady() {
        return true;
    }
}
