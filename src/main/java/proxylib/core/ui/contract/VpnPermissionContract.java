package proxylib.core.ui.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;

/**
 * Asks for the VPN permission. The result is true when it is granted; when it is already granted
 * no dialog is shown.
 */
public class VpnPermissionContract extends ActivityResultContract<Void, Boolean> {
    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, Void input) {
        Intent intent = VpnService.prepare(context);
        return intent != null ? intent : new Intent();
    }

    @Override
    public SynchronousResult<Boolean> getSynchronousResult(@NonNull Context context, Void input) {
        return VpnService.prepare(context) == null ? new SynchronousResult<>(true) : null;
    }

    @NonNull
    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        return resultCode == Activity.RESULT_OK;
    }
}
